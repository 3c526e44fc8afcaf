/*
 * Holds the counter and encryptedContainer values that Gson reads from a finalize response,
 * exposes them through getters and compares, hashes and prints them by value. With no setters, a
 * key missing from the JSON leaves counter at 0 or encryptedContainer at null.
 */
package f.a.a.a.t.e.activation;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class MobileActivationFinalizeResult implements Serializable {
    @SerializedName("counter")
    private int counter = 0;
    @SerializedName("encryptedContainer")
    private String encryptedContainer = null;

    public final int getCounter() {
        return this.counter;
    }

    public final String getEncryptedContainer() {
        return this.encryptedContainer;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MobileActivationFinalizeResult)) {
            return false;
        }
        MobileActivationFinalizeResult mobileActivationFinalizeResult = (MobileActivationFinalizeResult) obj;
        // The int counter is compared first with plain inequality, then the nullable container
        // with a comparison that accepts null.
        if (this.counter != mobileActivationFinalizeResult.counter) {
            return false;
        }
        if (!Intrinsics.areEqual(this.encryptedContainer, mobileActivationFinalizeResult.encryptedContainer)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A null container adds 0, so counter 2 with no container hashes to 62.
        return (this.encryptedContainer == null ? 0 : this.encryptedContainer.hashCode()) + (this.counter * 31);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("MobileActivationFinalizeResult(counter=");
        builder.append(this.counter);
        builder.append(", encryptedContainer=");
        builder.append(this.encryptedContainer);
        builder.append(')');
        return builder.toString();
    }
}
