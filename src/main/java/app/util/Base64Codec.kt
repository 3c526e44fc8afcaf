package app.util

import org.spongycastle.util.encoders.Base64

object Base64Codec {

    /**
     * Base64 of the text's UTF-8 bytes, standard alphabet with padding.
     */
    fun encode(text: String): String = Base64.toBase64String(text.toByteArray())
}
