/*
 * Lists three challenge steps; allSteps builds a new array on each call.
 */
package app.challenge;

public enum ChallengeStep {
    PASSWORD,
    BLOCK_NOTIFICATION,
    MULTI_FACTOR_CODE;

    public static final ChallengeStep[] allSteps() {
        return new ChallengeStep[]{PASSWORD, BLOCK_NOTIFICATION, MULTI_FACTOR_CODE};
    }
}
