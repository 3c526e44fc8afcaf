/*
 * Carries two nullable strings that Gson fills from the JSON keys EMAIL and SMS, and that Java
 * serialization can persist.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class  OtpChannelsActivationInfo (

    @SerializedName("EMAIL")
    var email: String? = null,
    @SerializedName("SMS")
    var sms: String? = null
) : Serializable {
    override fun toString(): String {
        return "OtpChannelsActivationInfo(email=$email, sms=$sms)"
    }
}
