/*
 * Pairs a recipient string with a DeliveryMethod type, both read by Gson from JSON, and gives the
 * pair value equality, hashing and a text form.
 */
package app.auth.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class OtpChannel implements Serializable {

    @SerializedName("recipient")
    private String recipient;

    @SerializedName("type")
    private DeliveryMethod type;

    public final String getRecipient() {
        return this.recipient;
    }

    public final DeliveryMethod getType() {
        return this.type;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OtpChannel)) {
            return false;
        }
        OtpChannel other = (OtpChannel) obj;
        // type is compared by reference, and recipient with null-tolerant areEqual.
        if (this.type != other.type) {
            return false;
        }
        return Intrinsics.areEqual(this.recipient, other.recipient);
    }

    public int hashCode() {
        // Dereferences both type and recipient, so both must be non-null before this is called,
        // for example before the object is put in a HashSet.
        int result = this.type.hashCode() * 31;
        int result2 = result + this.recipient.hashCode();
        return result2;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OtpChannel(type=").append(this.type).append(", recipient=").append(this.recipient).append(')');
        return sb.toString();
    }
}
