@file:JvmName("Texts")

package app.util

import android.text.Html
import java.security.MessageDigest

/**
 * The plural mark of a French noun after a count: "s" from 2 on, as 0 and 1 take the singular.
 */
fun pluralSuffix(count: Int): String = if (count > 1) "s" else ""

/**
 * Texts from the resources may carry HTML markup (&lt;b&gt;, &amp;amp;…). It is rendered, so
 * neither the screen nor a screen reader gives the tags.
 */
fun String.forAccessibility(): CharSequence = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

/**
 * SHA-256 of the UTF-8 text in lower-case hex: what the backend gets in place of the container
 * text or of a push token.
 */
fun String.sha256(): String =
    MessageDigest.getInstance("SHA-256").digest(toByteArray()).joinToString("") { "%02x".format(it) }
