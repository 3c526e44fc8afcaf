/*
 * Forwards value-change notifications from this picker fragment to the host BaseActivity's error
 * dialog, and drops them once the fragment is no longer added.
 */
package app.ui.activities.dialog

import androidx.annotation.StringRes
import app.ui.base.BaseActivity
import app.ui.base.PickerFragment

/**
 * @see [BaseActivity]
 * @see [PickerFragment]
 */
abstract class BaseSessionDialog : PickerFragment(), ReportSessionsView {

    override fun onValueChanged(@StringRes title: Int?, @StringRes msg: Int, action: (() -> Unit)?) {
        if(isAdded) {
            (activity as BaseActivity).showErrorDialog(title, msg, action)
        }
    }
}
