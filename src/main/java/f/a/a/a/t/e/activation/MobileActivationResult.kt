/*
 * Holds the outcome of a mobile activation call: a token plus an optional array of OTP channels.
 * Gson field names match the property names, and the class is Java-serializable. Equality, hash
 * and string forms use the array contents rather than the array reference.
 */
package f.a.a.a.t.e.activation

import app.auth.model.OtpChannel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MobileActivationResult(activationToken: String, otpChannels: Array<OtpChannel>?) : Serializable {
    @SerializedName("activationToken")
    var activationToken: String = activationToken
        private set
    @SerializedName("otpChannels")
    var otpChannels: Array<OtpChannel>? = otpChannels
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals this class.
        if (javaClass != other?.javaClass) return false

        other as MobileActivationResult

        if (activationToken != other.activationToken) return false
        // Two null arrays count as equal, while a null array never equals a non-null one, even an
        // empty one.
        if (otpChannels != null) {
            if (other.otpChannels == null) return false
            if (!otpChannels!!.contentEquals(other.otpChannels!!)) return false
        } else if (other.otpChannels != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = activationToken.hashCode()
        // A null array adds 0, matching the equals rule that two null arrays are equal.
        result = 31 * result + (otpChannels?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MobileActivationResult(activationToken=$activationToken, otpChannels=${otpChannels?.contentToString()})"
    }
}
