@file:JvmName("AuthModes")

package app.util

import com.beltetia.mobile.inauthentication.enum_.INAuthenticationMode

/**
 * The path of the authentication service that answers the challenges of this mode.
 */
fun INAuthenticationMode.toRequestBody(): String = when (this) {
    INAuthenticationMode.DEFAULT -> "esante-authentication"
    INAuthenticationMode.CIBA -> "esante-authentication/authentications/ciba"
}
