/*
 * Value type holding an error code and a message, both ints. Its equality, hash and text form are
 * all derived from those two fields.
 */
package f.a.a.a.u.g.error;

public final class UiError {
    public final int errorCode;
    public final int message;

    public UiError(int errorCode2, int message2) {
        this.errorCode = errorCode2;
        this.message = message2;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UiError)) {
            return false;
        }
        UiError uiError = (UiError) other;
        if (this.errorCode != uiError.errorCode) {
            return false;
        }
        return this.message == uiError.message;
    }

    public int hashCode() {
        // Combines both fields; for example, errorCode 2 and message 5 give 2*31+5 = 67. Equal
        // values always produce the same hash.
        return (this.errorCode * 31) + this.message;
    }

    public String toString() {
        // Produces text such as UiError(errorCode=2, message=5).
        StringBuilder builder = new StringBuilder("UiError(errorCode=");
        builder.append(this.errorCode);
        builder.append(", message=");
        return builder.append(this.message).append(')').toString();
    }
}
