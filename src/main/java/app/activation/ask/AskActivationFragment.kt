/*
 * Shows an activation form whose search field, header, help panel and result area are wired in
 * onStart, and serves as the view that a presenter, created lazily there, calls back into. The
 * view binding is set in onCreateView and cleared in onDestroyView, and every access to it is
 * null-safe, so callbacks that arrive after the view is gone do nothing. Android runs
 * onCreateView, then onViewCreated, which sets up the collapsed help bottom sheet, and then
 * onStart. Presenter results come back through the view methods, which fill the result area, set a
 * field error, show dialogs or toasts, or pass errors to the hosting activity.
 */
package app.activation.ask

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.ui.base.BaseActivity
import app.util.hide
import app.util.shadow
import app.util.show
import f.a.a.a.text.AnnotatedText
import app.ui.base.PickerFragment
import app.ui.binding.ActivationFormBinding
import app.auth.model.OtpChannelsActivationInfo
import f.a.a.a.m.dialog.DialogState

import org.greenrobot.eventbus.EventBus

import fr.obrilio.esante.wallet.ciba.R

class AskActivationFragment : PickerFragment(), AskActivationView {

    /**
     * Created only when still null in onStart, so later start cycles reuse the same presenter.
     */
    @JvmField var presenter: AskActivationPresenter? = null

    @JvmField var binding: ActivationFormBinding? = null

    /**
     * Stays null if the layout has no helpFl, and setBottomSheetExpanded then changes nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Kept so the next onStart can remove this watcher before adding a new one; otherwise each
     * restart would stack another watcher on the input.
     */
    private var searchWatcher: TextWatcher? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ActivationFormBinding.inflate(inflater, container, false).also {
            binding = it
        }.root

    override fun onStart() {
        super.onStart()

        if (presenter == null) {
            presenter = AskActivationPresenterImpl(this)
        }

        binding?.searchLayout?.apply {
            // An error left from an earlier showErrorMessage keeps the search icon hidden when the
            // fragment restarts.
            if (error != null) {
                binding?.searchIcon?.hide()
            }
        }

        binding?.helpPanel?.actionBtn?.setOnClickListener(
            OpenHelpOnClick(
                this@AskActivationFragment
            )
        )

        binding?.searchIcon?.setOnClickListener(HideKeyboardSubmitOnClick(this@AskActivationFragment))

        binding?.channelsIncorrectBtn?.apply {
            // The fragment's context, not the button's
            val fragmentContext = this@AskActivationFragment.context
            // The text becomes null when the fragment is detached, or when the resource is not a
            // SpannedString, since the safe cast then yields null.
            text = if (fragmentContext != null) {
                (fragmentContext.getText(R.string.channels_datas_channels_incorrect) as? SpannedString)?.let {
                    AnnotatedText.applyAnnotationSpans(fragmentContext, SpannableString(it))
                }
            } else {
                null
            }
        }?.setOnClickListener(CancelOnClick(this@AskActivationFragment))

        binding?.header?.let {
            it.titleView?.text = getTitle()

            it.backButton?.setOnClickListener(FinishActivityOnClick(this@AskActivationFragment))

            it.helpButton?.show()

            it.helpButton?.setOnClickListener(ShowLoadingOnClick(this@AskActivationFragment))
        }

        binding?.helpPanel?.contentInclude?.headerHelpCloseIv?.setOnClickListener(
            HideLoadingOnClick(
                this@AskActivationFragment
            )
        )

        binding?.searchInput?.setOnEditorActionListener(
            SubmitOnEditorActionListener(
                this@AskActivationFragment
            )
        )

        // Drops the watcher added by a previous onStart.
        searchWatcher?.let { binding?.searchInput?.removeTextChangedListener(it) }

        searchWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit clears the field error and shows the icon again, undoing
                // showErrorMessage.
                binding?.searchLayout?.error =
                    null

                binding?.searchIcon?.show()

                binding?.resultLayout?.shadow()

                // Keep the search input upper-cased
                if (s?.toString() != s?.toString()?.uppercase()) {
                    // setText fires afterTextChanged again, but the text is already upper case, so
                    // the check fails and the loop stops; for example "ab1" becomes "AB1" and the
                    // second pass leaves it alone.
                    binding?.searchInput?.setText(s?.toString()?.uppercase())

                    // setText resets the cursor, so it is moved back to the end of the text.
                    binding?.searchInput?.setSelection(binding?.searchInput?.length() ?: 0)
                }
            }
        }

        binding?.searchInput?.addTextChangedListener(searchWatcher)

        binding?.askActivationBtn?.setOnClickListener(
            SubmitClickListener(
                this@AskActivationFragment
            )
        )
    }

    override fun getTitle(): String? = context?.getString(R.string.ask_activation_fragment_title)

    override fun getTitleResId(): Int = R.string.ask_activation_fragment_title

    /**
     * Does nothing until onViewCreated has assigned the behavior.
     */
    fun setBottomSheetExpanded(expanded: Boolean) {
        if (expanded) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun showNoContactInfo() {
        // requireContext throws when the fragment is not attached, so the dialog is skipped in
        // that case.
        if (!isAdded) return
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme).apply {
            setCancelable(false)
            setTitle(R.string.common_information)
            setMessage(R.string.ask_activation_search_channels_missing)
            setPositiveButton(R.string.common_help, OpenUrlPositiveListener(this@AskActivationFragment))
            setNegativeButton(android.R.string.cancel, null)
        }.show()
    }

    override fun closeView() {
        if (!isAdded) return
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme).apply {
            setCancelable(false)
            setTitle(R.string.common_information)
            setMessage(R.string.ask_activation_search_channels_incorrect)
            setPositiveButton(R.string.common_help, OpenUrlNegativeListener(this@AskActivationFragment))
            setNegativeButton(android.R.string.cancel, null)
        }.show()
    }

    override fun showErrorMessage(message: Int) {
        if (!isAdded) return
        // The message is a string resource id, resolved here.
        binding?.searchLayout?.error = resources.getString(message)
        binding?.searchIcon?.hide()
    }

    override fun showMessage(message: Int) {
        // Posted to the UI thread so callers on other threads can use it, and skipped when there
        // is no activity.
        activity?.runOnUiThread(ShowToastRunnable(this@AskActivationFragment, message))
    }

    /**
     * The Elvis operator returns Unit when the activity is gone, which keeps the expression's
     * type.
     */
    override fun onCodeSent() = activity?.finish() ?: Unit

    override fun showContactInfo(otpChannels: OtpChannelsActivationInfo) {
        if (!isAdded) return
        binding?.resultEmail?.text = otpChannels.email
        binding?.resultSms?.text = otpChannels.sms
        binding?.resultLayout?.show()

        // Announces the shown result to accessibility services.
        binding?.resultLayout?.announceForAccessibility(getString(R.string.accessibility_ask_activation_result_successful))
    }

    override fun onValueChanged(
        apiErrorCode: Int?,
        code: Int,
        retry: (() -> Unit)?
    ) {
        (activity as? BaseActivity)?.showErrorDialog(apiErrorCode, code, retry)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references; later callbacks find null and do nothing.
        binding = null
    }

    override fun setProgressVisible(visible: Boolean) {
        if (isAdded) {
            // Posts a DialogState carrying the activity and the flag on the default EventBus, and
            // only while the fragment is added.
            EventBus.getDefault().post(DialogState(activity, visible))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.header?.helpButton?.show()

        binding?.helpFl?.let {
            // Runs before onStart, so the sheet exists before any of the listeners are wired.
            bottomSheetBehavior = BottomSheetBehavior.from(it)
        }
        // The help sheet always starts collapsed.
        setBottomSheetExpanded(false)
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
