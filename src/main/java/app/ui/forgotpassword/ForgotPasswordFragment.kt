/*
 * Shows the lost-password screen as a dialog fragment that fills the window, building its binding
 * by hand with the same fail-fast lookups. The presenter is created on the first resume and kept
 * after that, and the information dialog is built once while a context exists. onViewCreated
 * attaches the three button listeners. showSuccess posts an ActivityDialog on the default
 * EventBus. onValueChanged passes its arguments to the host's showErrorDialog, so the host must be
 * a BaseActivity.
 */
package app.ui.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import app.ui.binding.ForgotPasswordBinding
import f.a.a.a.m.dialog.ActivityDialog
import app.ui.base.BaseActivity

import fr.obrilio.esante.wallet.ciba.R

import org.greenrobot.eventbus.EventBus

class ForgotPasswordFragment : DialogFragment(), LostPasswordView {

    private var binding: ForgotPasswordBinding? = null
    /**
     * Created only when null in onResume, so one presenter is kept across view recreations and
     * resumes.
     */
    @JvmField var presenter: Deactivatable? = null
    /**
     * Built in onViewCreated; stays null if no context was available then.
     */
    @JvmField var forgotPasswordDialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Every lookup throws NullPointerException naming the missing resource, so a layout change
        // fails at inflation rather than at first click.
        val view = inflater.inflate(R.layout.fragment_forgot_password, container, false)
        val buttonsContainer = view.findViewById<ConstraintLayout>(R.id.buttons_container_cl)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.buttons_container_cl),
            )
        val cantAuthButton = view.findViewById<Button>(R.id.cant_auth_btn)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.cant_auth_btn),
            )
        val closeButton = view.findViewById<ImageButton>(R.id.close_btn)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.close_btn),
            )
        val titleView = view.findViewById<TextView>(R.id.forgot_password_title_tv)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.forgot_password_title_tv),
            )
        val havePcButton = view.findViewById<Button>(R.id.have_pc_btn)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.have_pc_btn),
            )
        val backgroundWave = view.findViewById<ImageView>(R.id.pin_background_wave)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.pin_background_wave),
            )
        val root = view as ConstraintLayout
        binding = ForgotPasswordBinding(
            root,
            buttonsContainer,
            cantAuthButton,
            closeButton,
            titleView,
            havePcButton,
            backgroundWave,
        )
        return root
    }

    override fun onResume() {
        super.onResume()
        if (presenter == null) {
            presenter = LostPasswordPresenter(requireContext(), this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens here because the dialog window exists by onStart. When the fragment is
        // not shown as a dialog, dialog is null and this is skipped.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An existing dialog is kept across view recreation; buildInfoDialog returns null without
        // a context, so the next view creation tries again.
        forgotPasswordDialog = if (forgotPasswordDialog == null) buildInfoDialog() else forgotPasswordDialog

        binding?.let { forgotPasswordBinding ->
            forgotPasswordBinding.secondaryActionButton?.setOnClickListener(DismissClickListener(this))
            forgotPasswordBinding.mainActionButton?.setOnClickListener(ShowDialogClickListener(this))
            forgotPasswordBinding.illustrationButton?.setOnClickListener(ForgotPasswordClickListener(this))
        }
    }

    override fun showSuccess() {
        // Delivery depends on subscribers registered on the default bus.
        EventBus.getDefault().post(ActivityDialog(requireActivity()))
    }

    override fun onValueChanged(value: Int?, secondValue: Int, action: (() -> Unit)?) {
        (activity as BaseActivity).showErrorDialog(value, secondValue, action)
    }

    /**
     * A positive button with a null listener still dismisses the dialog when tapped.
     */
    private fun buildInfoDialog() = context?.let {
        AlertDialog.Builder(
            it,
            R.style.AlertDialogTheme,
        ).run {
            setTitle(R.string.common_information)
            setMessage(getString(R.string.forgot_password_message, "portal.service.example"))
            setPositiveButton(android.R.string.ok, null)
            create()
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
