package f.a.a.a.m.challenge;

import e.f.a.a.model.AuthResult;

import kotlin.jvm.internal.Intrinsics;

public final class ChallengeResult {
    public final AuthResult challengeResultState;
    public final String challengeResultExplanation;

    public ChallengeResult(AuthResult challengeResultState, String challengeResultExplanation) {
        // Both the state and the explanation go through Intrinsics.e before storage, and neither field
        // can be reassigned afterwards.
        Intrinsics.checkNotNullParameter(challengeResultState, "challengeResultState");
        Intrinsics.checkNotNullParameter(challengeResultExplanation, "challengeResultExplanation");
        this.challengeResultState = challengeResultState;
        this.challengeResultExplanation = challengeResultExplanation;
    }
}
