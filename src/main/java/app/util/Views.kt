@file:JvmName("Views")

package app.util

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import e.f.a.view.HeightMeasurer

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * Hides the view but keeps its place, so the views around it do not move.
 */
fun View.shadow() {
    visibility = View.INVISIBLE
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.setTopMargin(margin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = margin
    layoutParams = params
}

/**
 * Hands the view's height on, measured at the given width if no layout pass has set one yet, so a
 * view not laid out yet can be slid in by its whole height.
 */
fun View.measureHeight(width: Int, then: (Int) -> Unit) {
    HeightMeasurer(this, then, width).run()
}

/**
 * One description for screen readers: the texts in their order, then the role, e.g.
 * "Title, Subtitle, button".
 */
fun View.describeAs(role: String, vararg texts: String) {
    contentDescription = (texts.toList() + role).joinToString(", ")
}

/**
 * Width and height in pixels of the screen the window is shown on.
 */
fun Window.screenSize(): Pair<Int, Int> {
    val metrics = context.resources.displayMetrics
    return Pair(metrics.widthPixels, metrics.heightPixels)
}

/**
 * Does nothing once the fragment has left its activity.
 */
fun Fragment.toast(message: String) {
    val context = context ?: return
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

/**
 * An error told in a dialog with its title and message, closed by its one button. Does nothing
 * once the fragment has left its activity.
 */
fun Fragment.showErrorNotif(title: String, message: String) {
    val context = context ?: return
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/**
 * Opens the system screen of this app's notification settings.
 */
fun Context.openNotificationSettings() {
    startActivity(
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
