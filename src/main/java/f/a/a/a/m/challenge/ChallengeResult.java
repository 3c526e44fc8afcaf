package f.a.a.a.m.challenge;

import e.f.a.a.model.AuthResult;

import h.v.c.j_2;

public final class ChallengeResult {
    public final AuthResult challengeResultState;
    public final String challengeResultExplanation;

    public ChallengeResult(AuthResult challengeResultState, String challengeResultExplanation) {
        // Both the state and the explanation go through j_2.e before storage, and neither field
        // can be reassigned afterwards.
        j_2.e(challengeResultState, "challengeResultState");
        j_2.e(challengeResultExplanation, "challengeResultExplanation");
        this.challengeResultState = challengeResultState;
        this.challengeResultExplanation = challengeResultExplanation;
    }
}
