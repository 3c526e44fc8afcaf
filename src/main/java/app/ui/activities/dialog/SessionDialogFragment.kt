/*
 * Shows a session's details as a full-screen dialog anchored to the bottom, and lets the user
 * report that session. A companion factory picks the subclass from a tag and stores the session in
 * its arguments. onViewCreated reads the session back into uiSession, pauses the session timeout,
 * then calls the subclass's initViews. Any dismissal, including through close(), restarts the
 * timeout. Report choices go through a three-button alert whose send and email listeners are bound
 * to this fragment and the session.
 */
package app.ui.activities.dialog

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import fr.obrilio.esante.wallet.ciba.R
import app.ui.binding.ActivityDetailBodyBinding
import app.ui.binding.ActivityDetailHeaderBinding
import app.auth.session.SessionTimeoutManager as SessionManagerImpl
import f.a.a.wallet.prefs.PreferencesStore
import app.ui.base.BaseActivity
import app.history.session.model.Session
import app.history.detail.report.HistoryDetailDialog
import app.ui.session.detail.SessionDetailFragment
import app.util.screenSize
import org.koin.android.ext.android.inject

/**
 * A dialog fragment that is going to be shown when the user is visualizing and interacting with
 * the details of a specific session.
 */
abstract class SessionDialogFragment : DialogFragment(), ReportView {

    companion object {
        internal const val DEFAULT_FLAGS = 0

        /**
         * An unknown tag yields null, so the safe calls skip setting the arguments and the
         * cancelable flag, and null is returned.
         */
        fun create(fragmentTag:String, uiSession: Session): ReportView?{
           val sessionDialogFragment = when(fragmentTag) {
               "SessionDetailDialogFr" -> SessionDetailFragment()
               "HistoryDetailDialogFr" -> HistoryDetailDialog()
               else -> null
           }
            // The key must match the one onViewCreated reads, and the session is stored as a
            // Serializable.
            val args = Bundle().apply { putSerializable("SESSION_KEY", uiSession) }
            sessionDialogFragment?.arguments = args
            // Because the dialog is not cancelable, back presses and outside touches do not close
            // it; it ends through dismiss(), for example via close().
            sessionDialogFragment?.isCancelable = false
           return  sessionDialogFragment
        }
    }

    /**
     * This stays null until onViewCreated runs, and remains null when the arguments hold no
     * Session under that key.
     */
    @JvmField protected var uiSession: Session? = null
    private val sessionService: PreferencesStore by inject()

    /**
     * Both properties are lateinit, so reading either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ActivityDetailHeaderBinding
    internal lateinit var tracker: ActivityDetailBodyBinding
    @JvmField internal var callbacks: ReportPresenter? = null
    @JvmField internal var dialogListener: ReportSessionsView? = null

    private val sessionManager: SessionManagerImpl by inject()

    /**
     * Asks the user how the given session should be reported.
     *
     * @param uiSession the session to report.
     * @param titleRes the title of the dialog.
     * @param messageRes the message of the dialog.
     */
    fun showReportDialog(uiSession: Session, @StringRes titleRes: Int, @StringRes messageRes: Int) {
        // The positive button is labelled cancel and has no listener, so it just closes the alert.
        // The negative button sends a simple report and the neutral button an email report for the
        // given session.
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(R.string.common_cancel, null)
            .setNegativeButton(R.string.activities_report_simple_validate, ReportSendClickListener(this, uiSession))
            .setNeutralButton(R.string.activities_report_email_validate, ShowEmailReportListener(this, uiSession))
            .show()
        // getButton returns the buttons only after show() has built the dialog, so this colouring
        // must come after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.esante_red, null))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.esante_blue, null))
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.esante_blue, null))
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).textAlignment = View.TEXT_ALIGNMENT_TEXT_END
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog_Transparent)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume. Nothing changes if there is no window or screenSize() returns
        // null; otherwise the window takes the full first and second dimensions and is pinned to
        // the bottom.
        dialog?.window?.run {
            screenSize()?.also { size ->
                setLayout(
                    (size.first.toDouble() * 1.0).toInt(),
                    (size.second.toDouble() * 1.0).toInt()
                )
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        uiSession = arguments?.getSerializable("SESSION_KEY") as? Session
        // The session timeout is stopped while the dialog has its view; onDismiss restarts it.
        sessionManager.cancelTimeout()
        initViews()
    }

    override fun close() {
        dismiss()
    }

    /**
     * Inits views from the current dialog mode.
     */
    abstract fun initViews()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        sessionManager.restartTimeout()
    }

    /**
     * The host activity must be a BaseActivity, otherwise the cast throws ClassCastException.
     */
    override fun onValueChanged(@StringRes title: Int?, @StringRes msg: Int, action: (() -> Unit)?) {
        (activity as BaseActivity).showErrorDialog(title, msg, action)
    }
}
