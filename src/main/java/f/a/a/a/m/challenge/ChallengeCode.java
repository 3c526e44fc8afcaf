/*
 * Holds one code string, fixed at construction; a null value is accepted.
 */
package f.a.a.a.m.challenge;

public final class ChallengeCode {
    public final String code;

    public ChallengeCode(String code) {
        this.code = code;
    }
}
