package app.auth.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The enum class in which are stored the process steps
 * @property code is an [Int] which contains the value of the step
 */
public enum AuthStep {
    EMPTY(0),
    WAITING_CODE_ASSOCIATION(1),
    WAITING_PASSWORD_CREATION(2),
    READY(3),
    CHANNEL_SELECTION(4),
    OTP_VALIDATION(5),
    PASSWORD_CREATION(6);

    /**
     * Each code is fixed in the constructor, so reordering constants changes ordinal() but not
     * code. Codes currently run 0 to 6 in declaration order.
     */
    public final int code;
    public static final AuthStep.Companion companion = new AuthStep.Companion((DefaultConstructorMarker)null);



    private AuthStep(int code) {
        this.code = code;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
