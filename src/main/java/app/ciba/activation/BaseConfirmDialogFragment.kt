/*
 * Provides the shared behaviour of confirmation screens: two non-cancelable warning dialogs whose
 * buttons are wired to listener classes that receive this fragment, plus error display routed to
 * the host activity. Subclasses supply the presenter and the message resource. Creating the view
 * triggers onRefresh.
 */
package app.ciba.activation

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.base.BaseActivity
import app.ui.base.PickerFragment
import animation.StringFormatter
import fr.obrilio.esante.wallet.ciba.R

abstract class BaseConfirmDialogFragment : PickerFragment(), ActivationView2 {
    /**
     * Both fields are JvmField, so Java code reads them as plain fields rather than through
     * getters.
     */
    @JvmField var retryCount = 1
    @JvmField val maxRetries = 3

    abstract fun getPresenter(): ActivationView

    abstract fun getMessageTitleResId(): Int

    /**
     * The dialog cannot be dismissed by back or an outside touch, so the user must pick yes
     * (RevokeClickListener) or no (ExitClickListener); deviceName fills the message placeholder.
     */
    override fun showErrorWithDetail(deviceDetail: Int?, deviceName: String) {
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)

        with(builder) {
            setCancelable(false)
            setTitle(StringFormatter.formatTitle(true, R.string.common_warning, deviceDetail))
            setMessage(getString(R.string.ecps_already_registered_explanation, deviceName))

            setPositiveButton(R.string.common_yes, RevokeClickListener(this@BaseConfirmDialogFragment))
            setNegativeButton(R.string.common_no, ExitClickListener(this@BaseConfirmDialogFragment))
            show()
        }
    }

    override fun showMessage(mail: String) {
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)

        with(builder) {
            setCancelable(false)
            setTitle(StringFormatter.formatTitle(true, R.string.common_warning, null))
            // The subclass chooses the message text, with mail as its format argument.
            setMessage(getString(getMessageTitleResId(), mail))

            setPositiveButton(R.string.common_yes, ConfirmClickListener(this@BaseConfirmDialogFragment))
            setNegativeButton(R.string.common_no, CancelClickListener(this@BaseConfirmDialogFragment))

            show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onRefresh()
    }

    /**
     * Requires the fragment to be attached to a BaseActivity; otherwise the cast throws.
     */
    override fun onValueChanged(state: Int?, value: Int, callback: () -> Unit) {
        (activity as BaseActivity).showErrorDialog(state, value, callback)
    }

    companion object {
        const val STATE_IDLE = 0
    }
}
