/*
 * Holds four values that Gson reads from a registration response: a pairing code, a counter, an
 * encrypted container and an activation session timeout, each exposed through a getter. Equality,
 * hashing and printing cover all four in that order. No setter is shown, so missing keys leave the
 * strings null and the numbers 0.
 */
package f.a.a.a.t.e.activation;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class RegisterResult implements Serializable {
    @SerializedName("pairingCode")
    private String pairingCode = null;
    @SerializedName("counter")
    private int counter = 0;
    @SerializedName("encryptedContainer")
    private String encryptedContainer = null;
    @SerializedName("activationSessionTimeout")
    private long activationSessionTimeout = 0;

    public final long getActivationSessionTimeout() {
        return this.activationSessionTimeout;
    }

    public final int getCounter() {
        return this.counter;
    }

    public final String getEncryptedContainer() {
        return this.encryptedContainer;
    }

    public final String getPairingCode() {
        return this.pairingCode;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisterResult)) {
            return false;
        }
        RegisterResult registerResult = (RegisterResult) obj;
        if (!Intrinsics.areEqual(this.pairingCode, registerResult.pairingCode)) {
            return false;
        }
        if (this.counter != registerResult.counter) {
            return false;
        }
        if (!Intrinsics.areEqual(this.encryptedContainer, registerResult.encryptedContainer)) {
            return false;
        }
        // The long timeout is compared last with plain inequality, after the two nullable strings
        // and the int counter.
        if (this.activationSessionTimeout != registerResult.activationSessionTimeout) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Expands to ((pairingCode*31 + counter)*31 + encryptedContainer)*31 +
        // Long.hashCode(timeout), with a null string counting as 0; for example, an instance
        // holding only defaults hashes to 0.
        return Long.hashCode(this.activationSessionTimeout) + ((this.encryptedContainer == null ? 0 : this.encryptedContainer.hashCode()) + (((this.pairingCode == null ? 0 : this.pairingCode.hashCode()) * 31) + this.counter) * 31) * 31;
    }

    public String toString() {
        // The fields are printed in the order they are declared.
        StringBuilder builder = new StringBuilder("RegisterResult(pairingCode=");
        builder.append(this.pairingCode);
        builder.append(", counter=");
        builder.append(this.counter);
        builder.append(", encryptedContainer=");
        builder.append(this.encryptedContainer);
        builder.append(", activationSessionTimeout=");
        builder.append(this.activationSessionTimeout);
        builder.append(')');
        return builder.toString();
    }
}
