/*
 * Shows the channel-selection step of activation. It inflates its layout and binds the views by
 * hand, then creates a presenter in onStart and hands loading, errors and navigation to it. The
 * presenter is built with this fragment as its ActivationView. The overridden methods below show
 * the phone number, toggle the loading and no-channel views, report errors and ask before going
 * back. onViewCreated reads the bindings that onCreateView stored. All bindings are cleared in
 * onDestroyView, so every access uses safe calls. The dialog title and visibility are posted on
 * the default EventBus.
 */
package app.activation.ui.channel

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.forAccessibility
import app.util.hide
import app.util.show
import f.a.a.a.text.AnnotatedText
import app.ui.binding.ActivationBinding
import app.ui.binding.ChannelDatasBinding
import app.ui.binding.HeaderActivationBinding
import app.ui.binding.ItemButtonBinding
import f.a.a.a.m.dialog.DialogState
import f.a.a.a.m.dialog.TitledDialog
import app.ui.base.BaseActivity
import app.ui.base.PickerFragment
import fr.obrilio.esante.wallet.ciba.R
import org.greenrobot.eventbus.EventBus

class ChannelSelectionFragment : PickerFragment(), ActivationView {

    /**
     * Stays null until onStart builds it. onDestroyView does not clear it, so it lasts across view
     * recreations.
     */
    @JvmField var presenter: ActivationActions? = null
    var emptyBinding: ItemButtonBinding?= null
    var datasBinding: ChannelDatasBinding?= null
    var binding: ActivationBinding? = null

    /**
     * Together with currentStep, this fills the common_label_stepper string, here as step 2 of 3.
     */
    val totalSteps = 3
    var currentStep = 2

    override fun getTitle(): String? =
        context?.getString(R.string.channel_selection_fragment_title)

    override fun getTitleResId() = R.string.channel_selection_fragment_title

    /**
     * Shows or hides the root of stepCodeCl; this does nothing while the binding is null.
     */
    override fun setLoading(loading: Boolean) {
        with(binding?.stepCodeCl?.root) {
            if (loading) this?.show() else this?.hide()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_channel_selection, container, false)
        // Each required view is looked up by id. A missing one throws at once, with the resource
        // name in the message.
        val background = view.findViewById<ImageView>(R.id.channel_selection_background)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.channel_selection_background))
        val datasView = view.findViewById<View>(R.id.channel_selection_datas)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.channel_selection_datas))
        // These children are searched only inside datasView, so their ids must sit under
        // channel_selection_datas.
        val incorrectButton = datasView.findViewById<Button>(R.id.channels_datas_channels_incorrect_btn)
            ?: throw NullPointerException("Missing required view with ID: " + datasView.resources.getResourceName(R.id.channels_datas_channels_incorrect_btn))
        val explanation = datasView.findViewById<TextView>(R.id.channels_datas_explanation_tv)
            ?: throw NullPointerException("Missing required view with ID: " + datasView.resources.getResourceName(R.id.channels_datas_explanation_tv))
        val phone = datasView.findViewById<TextView>(R.id.channels_datas_phone_tv)
            ?: throw NullPointerException("Missing required view with ID: " + datasView.resources.getResourceName(R.id.channels_datas_phone_tv))
        val smartphoneIcon = datasView.findViewById<ImageView>(R.id.channels_datas_smartphone_iv)
            ?: throw NullPointerException("Missing required view with ID: " + datasView.resources.getResourceName(R.id.channels_datas_smartphone_iv))
        val smsButton = datasView.findViewById<Button>(R.id.channels_datas_sms_btn)
            ?: throw NullPointerException("Missing required view with ID: " + datasView.resources.getResourceName(R.id.channels_datas_sms_btn))
        val smsIcon = datasView.findViewById<ImageView>(R.id.channels_datas_sms_iv)
            ?: throw NullPointerException("Missing required view with ID: " + datasView.resources.getResourceName(R.id.channels_datas_sms_iv))
        // The cast throws a ClassCastException if the datas root is not a ConstraintLayout.
        val datas = ChannelDatasBinding(datasView as ConstraintLayout, incorrectButton, explanation, phone, smartphoneIcon, smsButton, smsIcon)

        val emptyView = view.findViewById<View>(R.id.channel_selection_datas_empty)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.channel_selection_datas_empty))
        val explanationLayout = emptyView.findViewById<LinearLayout>(R.id.channels_datas_empty_explanation_ll)
            ?: throw NullPointerException("Missing required view with ID: " + emptyView.resources.getResourceName(R.id.channels_datas_empty_explanation_ll))
        val finishButton = emptyView.findViewById<Button>(R.id.channels_datas_empty_finish_btn)
            ?: throw NullPointerException("Missing required view with ID: " + emptyView.resources.getResourceName(R.id.channels_datas_empty_finish_btn))
        val firstExplanation = emptyView.findViewById<TextView>(R.id.channels_datas_empty_first_explanation_tv)
            ?: throw NullPointerException("Missing required view with ID: " + emptyView.resources.getResourceName(R.id.channels_datas_empty_first_explanation_tv))
        val secondExplanation = emptyView.findViewById<TextView>(R.id.channels_datas_empty_second_explanation_tv)
            ?: throw NullPointerException("Missing required view with ID: " + emptyView.resources.getResourceName(R.id.channels_datas_empty_second_explanation_tv))
        val emptyTitle = emptyView.findViewById<TextView>(R.id.channels_datas_empty_title_tv)
            ?: throw NullPointerException("Missing required view with ID: " + emptyView.resources.getResourceName(R.id.channels_datas_empty_title_tv))
        val empty = ItemButtonBinding(emptyView as ConstraintLayout, explanationLayout, finishButton, firstExplanation, secondExplanation, emptyTitle)

        val headerView = view.findViewById<View>(R.id.header_activation)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.header_activation))
        val header = HeaderActivationBinding.bind(headerView)
        // The whole fragment root must also be a ConstraintLayout for this cast to succeed.
        val activationBinding = ActivationBinding(view as ConstraintLayout, background, datas, empty, header)
        // The fields are assigned only after every lookup has succeeded, so a partial binding is
        // never stored.
        binding = activationBinding
        datasBinding = datas
        emptyBinding = empty

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the view references here means presenter callbacks after this point reach null
        // bindings and do nothing.
        binding = null
        datasBinding = null
        emptyBinding = null
    }

    override fun showNoChannels(show: Boolean) {
        with(binding?.stepBarcodeCl?.rootView) {
            if (show) this?.show() else this?.hide()
        }
    }

    override fun onStart() {
        super.onStart()
        // The elvis keeps an existing presenter across restarts. With no context, the presenter
        // stays null and the load below is skipped.
        presenter = presenter ?: context?.let { ActivationPresenter(this, it, null, null, null, 0x1C) }
        // Runs on every onStart, so channels are reloaded each time the fragment becomes visible
        // again.
        presenter?.loadChannels()
    }

    /**
     * The activation is reset every time this is asked, whatever the caller does with the false
     * result.
     */
    override fun allowsBack(): Boolean {
        presenter?.resetActivation()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().post(TitledDialog(activity, getString(R.string.channel_selection_fragment_title)))
        val animatedStepTwo = presenter != null
        // onViewCreated runs before onStart, so presenter is null on first display and non-null
        // only when the view is recreated later. Bundle.getBoolean gives false for a missing key,
        // so the fallback applies only when arguments is null. First display with no arguments
        // therefore passes (false, false).
        binding?.activationHeader?.rootView?.animateStepTwo(animatedStepTwo, arguments?.getBoolean("DISABLE_ANIMATION") ?: animatedStepTwo)
        binding?.activationHeader?.rootView?.setTitle(getString(R.string.channel_selection_fragment_title))
        binding?.activationHeader?.rootView?.setSubtitleVisible(false)
        binding?.activationHeader?.rootView?.setBackButtonVisible(true)
        binding?.activationHeader?.activationBack?.setOnClickListener(ResetClickListener(this))

        // getText returns a SpannedString only when the resource carries spans. Otherwise the safe
        // cast yields null and the text is set to null. Annotated spans are applied on a mutable
        // copy.
        datasBinding?.explanation?.text = context?.let { ctx -> (context?.getText(R.string.channel_selection_explanation) as? SpannedString)?.let { AnnotatedText.applyAnnotationSpans(ctx, SpannableString(it)) } }
        datasBinding?.incorrectButton?.text = context?.let { ctx -> (context?.getText(R.string.channels_datas_channels_incorrect) as? SpannedString)?.let { AnnotatedText.applyAnnotationSpans(ctx, SpannableString(it)) } }
        datasBinding?.incorrectButton?.setOnClickListener(BackClickListener(this))
        emptyBinding?.button?.setOnClickListener(RestartClickListener(this))
        datasBinding?.smsButton?.setOnClickListener(SmsClickListener(this))
        // Called once the header exists so that the stepper content description is set right away.
        onRefresh()
    }

    override fun onRefresh() {
        // Skipped when the header or stepper is absent; the description is rebuilt from the
        // current step fields on each refresh.
        binding?.activationHeader?.activationStepperCl?.let {
            val contentDescription = getString(R.string.common_label_stepper, currentStep, totalSteps)
            it.contentDescription = contentDescription.forAccessibility()
        }
    }

    override fun showChannelAddress(phoneNumber: String) {
        datasBinding?.phone?.text = phoneNumber
        // The SMS button becomes visible only once an address has been received.
        datasBinding?.smsButton?.show()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        EventBus.getDefault().post(DialogState(activity, visible))
    }

    override fun showErrorMessage(error: Int) {
        // Posting to the UI thread lets callers on any thread use this. With no activity, the
        // message is dropped.
        activity?.runOnUiThread(ToastRunnable(this, error))
    }

    override fun goBack() {
        // requireContext throws if the fragment is detached when the presenter asks to go back.
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme).apply {
            // Not cancelable, so only the help or cancel buttons close it; cancel has no listener
            // and simply dismisses.
            setCancelable(false)
            setTitle(R.string.common_information)
            setMessage(R.string.ask_activation_search_channels_incorrect)
            setPositiveButton(R.string.common_help, UpdateDialogListener(this@ChannelSelectionFragment))
            setNegativeButton(android.R.string.cancel, null)
        }.show()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * The cast throws if there is no host activity or it is not a BaseActivity.
     */
    override fun onValueChanged(observer: Int?, current: Int, dialogAction: (() -> Unit)?) {
        (activity as BaseActivity).showErrorDialog(observer, current, dialogAction)
    }
}
