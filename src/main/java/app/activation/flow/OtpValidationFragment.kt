/*
 * Drives a six-digit one-time-code entry screen. A single hidden text field, nameInput, holds the
 * typed digits, and six separate cells only display them. onTextChanged copies the hidden field
 * into the cells and moves the highlight, onKey handles backspace, onTouch cuts the code off at
 * the touched cell, and onFocusChange sends focus from any cell back to the hidden field. When the
 * sixth digit arrives, the full code goes to the presenter, which answers through ActivationView
 * callbacks such as showLockedOut, showError and onActivationSuccess. The presenter is created and
 * registered on the EventBus in onStart and unregistered in onDestroy, while the bindings live
 * only between onCreateView and onDestroyView.
 */
package app.activation.flow

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.auth.model.DeliveryMethod
import app.auth.model.UserDataStore
import app.ui.binding.EditFormBinding
import app.ui.binding.ScreenFormBinding
import f.a.a.a.m.dialog.DialogState
import app.ui.base.BaseActivity
import app.ui.base.PickerFragment
import app.wallet.core.mobile.ui.common.success.DeleteSuccessDialogFragment
import app.util.forAccessibility
import app.util.pluralSuffix
import app.util.shadow
import app.util.show
import f.a.a.a.text.AnnotatedText
import e.f.a.a.storage.SecurePrefs
import fr.obrilio.esante.wallet.ciba.R
import fr.obrilio.esante.wallet.ui.activation.common.HeaderActivation
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

/**
 * The fragment is its own touch, key, focus and text listener, so one instance handles events from
 * all six cells and the hidden field and tells them apart by view id.
 */
class OtpValidationFragment : PickerFragment(), ActivationView, View.OnTouchListener,
    View.OnKeyListener, View.OnFocusChangeListener, TextWatcher {
    /**
     * _binding and _code are null outside the view lifecycle, so every access uses ?. and does
     * nothing after onDestroyView.
     */
    private var _binding: ScreenFormBinding? = null
    @JvmField var _code: EditFormBinding? = null

    /**
     * Built in onStart only when a context is available. While it stays null, every presenter call
     * here is skipped.
     */
    private var presenter: ConsentView? = null
    @JvmField var loadingDialog: DeleteSuccessDialogFragment? = null
    /**
     * Set when onActivationSuccess arrives while the fragment is not added or its state is already
     * saved. onStart then replays the success once dialogs can be shown.
     */
    private var loadingPending = false

    /**
     * These two values are used only by onRefresh, which formats the stepper's accessibility
     * description with currentStep 2 and totalSteps 3.
     */
    private val totalSteps = 3
    private val currentStep = 2

    /**
     * Both background helpers do nothing when the cell is null, as after onDestroyView, or when
     * the drawable cannot be loaded.
     */
    private fun setDefaultBackground(text: EditText?) {
        val bg = ContextCompat.getDrawable(requireContext(), R.drawable.pin_rounded)
        if (text != null && bg != null) text.background = bg
    }

    private fun setSelectedBackground(text: EditText?) {
        val bg = ContextCompat.getDrawable(requireContext(), R.drawable.pin_rounded_selected)
        if (text != null && bg != null) text.background = bg
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        _binding = ScreenFormBinding.inflate(inflater, container, false)
        _code = _binding?.form
        return _binding?.rootView
    }

    /**
     * Clears the hidden field and all six cells each time the fragment pauses, so a typed code is
     * not kept once the screen leaves the foreground. Clearing nameInput also runs onTextChanged
     * with an empty string, which highlights the first cell again.
     */
    override fun onPause() {
        super.onPause()
        _binding?.nameInput?.setText("")
        _code?.one?.setText("")
        _code?.two?.setText("")
        _code?.three?.setText("")
        _code?.four?.setText("")
        _code?.five?.setText("")
        _code?.six?.setText("")
    }

    /**
     * matches() requires the whole input to be exactly six digits. Any other string, including one
     * with a seventh character or a letter, is ignored.
     */
    override fun fillOtpCode(code: String) {
        val pattern = Pattern.compile("\\d{6}")
        val matcher = pattern.matcher(code)
        if (matcher.matches()) {
            setDefaultBackground(_code?.six)
            _code?.one?.setText("" + code[0])
            _code?.two?.setText("" + code[1])
            _code?.three?.setText("" + code[2])
            _code?.four?.setText("" + code[3])
            _code?.five?.setText("" + code[4])
            _code?.six?.setText("" + code[5])
            hideKeyboard(_code?.six)
            // Setting nameInput after the cells still runs onTextChanged with length 6. That call
            // fills the cells again and sends the code to the presenter, so an autofilled code is
            // submitted without the user typing.
            _binding?.nameInput?.setText(code)
            _binding?.label?.shadow()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding?.content?.activationBack?.setOnClickListener(RetryClickListener(this))
        _binding?.submitButton?.setOnClickListener(ResendClickListener(this))
        val header: HeaderActivation? = _binding?.content?.rootView
        header?.setTitle(getString(R.string.opt_validation_fragment_title))
        // animateStepTwo gets opposite flags depending on whether a presenter exists. On a first
        // creation the presenter is still null here, because onStart, where it is built, runs
        // after onViewCreated.
        header?.animateStepTwo(presenter != null, presenter == null)
        header?.setSubtitleVisible(false)
        header?.setBackButtonVisible(true)

        val ctx = context
        if (ctx != null) {
            // The selected delivery channel is read once from secure storage and then cached
            if (UserDataStore.channel == null) {
                UserDataStore.channel = SecurePrefs.instance.get(
                    "ud.k", ctx, "ud.a",
                    true, null, DeliveryMethod::class.java
                )
            }
            "channelSelected return " + UserDataStore.channel
            val sc = UserDataStore.channel
            if (sc != null) {
                // The footer message depends on the channel. For SMS, the recipient of the
                // matching OTP channel is put into the string's recipient annotation, while EMAIL
                // only has its annotation spans applied. If the resource is not a SpannedString,
                // or no SMS recipient is found, otp is null and the footer gets empty text.
                val otp: SpannableString? = when (sc) {
                    DeliveryMethod.SMS -> {
                        val recipient = context?.let { c ->
                            UserDataStore.getOtpChannels(c)?.find { it.type == sc }?.recipient
                        }
                        val smsContext = context
                        if (smsContext != null && recipient != null) {
                            (context?.getText(R.string.otp_validation__message_sms) as? SpannedString)
                                ?.let { AnnotatedText.replaceAnnotations(SpannableString(it), mapOf("recipient" to recipient)) }
                                ?.let { AnnotatedText.applyAnnotationSpans(smsContext, it) }
                        } else null
                    }
                    DeliveryMethod.EMAIL -> {
                        val emailContext = context
                        if (emailContext != null) {
                            (context?.getText(R.string.otp_validation__message_email) as? SpannedString)
                                ?.let { AnnotatedText.applyAnnotationSpans(emailContext, SpannableString(it)) }
                        } else null
                    }
                }
                _binding?.footerText?.setText(otp, TextView.BufferType.SPANNABLE)
            }
        }
        // Only the hidden field gets the text watcher. The cells get focus, key and touch
        // listeners so that any interaction with them is routed back to nameInput.
        _binding?.nameInput?.addTextChangedListener(this)
        _code?.one?.onFocusChangeListener = this
        _code?.two?.onFocusChangeListener = this
        _code?.three?.onFocusChangeListener = this
        _code?.four?.onFocusChangeListener = this
        _code?.five?.onFocusChangeListener = this
        _code?.six?.onFocusChangeListener = this
        _code?.one?.setOnKeyListener(this)
        _code?.two?.setOnKeyListener(this)
        _code?.three?.setOnKeyListener(this)
        _code?.four?.setOnKeyListener(this)
        _code?.five?.setOnKeyListener(this)
        _code?.six?.setOnKeyListener(this)
        _binding?.nameInput?.setOnKeyListener(this)
        _code?.one?.setOnTouchListener(this)
        _code?.two?.setOnTouchListener(this)
        _code?.three?.setOnTouchListener(this)
        _code?.four?.setOnTouchListener(this)
        _code?.five?.setOnTouchListener(this)
        _code?.six?.setOnTouchListener(this)

        activity?.runOnUiThread(PostFocusRunnable(this))
        onRefresh()
    }

    override fun onStart() {
        super.onStart()
        if (presenter == null)
            // requireContext cannot throw here, because this branch is only reached when context
            // is non-null.
            presenter = if(context != null) ActivationPresenter(this, requireContext(), null, null, 12) else null

        // This guard stops a second registration when onStart runs again after onStop, since
        // EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().register(presenter);
        }
        if (loadingDialog == null) loadingDialog = DeleteSuccessDialogFragment()
        if (loadingPending) onActivationSuccess()
        // Posts a DialogState with isVisible false, the same event that hideLoading posts.
        onVisibilityChanged(false)
        activity?.let { presenter?.showFragment(it) }
    }

    /**
     * Unregistering happens in onDestroy rather than onStop, so the presenter keeps receiving
     * events while the fragment is stopped but not yet destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().unregister(presenter);
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        _code = null
    }

    /**
     * Returns false in every case, after asking the presenter to show help through resendCode.
     */
    override fun allowsBack(): Boolean {
        resendCode()
        val result = false
        return result
    }

    override fun getTitle(): String? {
        return context?.getString(R.string.opt_validation_fragment_title)
    }

    override fun getTitleResId(): Int {
        return R.string.opt_validation_fragment_title
    }

    /**
     * Does nothing when the fragment is detached or no presenter exists.
     */
    fun resendCode() {
        if (context != null) presenter?.showHelp(requireContext())
    }

    override fun onValueChanged(title: Int?, message: Int, positive: (() -> Unit)?) {
        (activity as BaseActivity).showErrorDialog(title, message, positive)
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        // Skipped when the fragment is not added, when there is no activity to attach to the
        // event.
        if (isAdded)
            EventBus.getDefault().post(DialogState(activity, isVisible))
    }

    /**
     * The presenter calls this on its error paths; the loader is the one onVisibilityChanged shows.
     */
    override fun hideLoading() {
        onVisibilityChanged(false)
    }

    override fun onActivationSuccess() {
        // The loading dialog is shown only while the fragment is added and before
        // onSaveInstanceState has run. Otherwise the success is remembered in loadingPending and
        // replayed from onStart.
        if (isAdded && !isStateSaved) {
            loadingPending = false
            loadingDialog?.show(childFragmentManager, "OtpValidationFragment")

            val handler = Handler(Looper.getMainLooper())
            // ProceedRunnable runs on the main looper 2000 ms after the dialog is shown.
            handler.postDelayed(ProceedRunnable(this), 2000)
        } else {
            loadingPending = true
        }
    }

    override fun showLockedOut(leftAttempts: Int?) {
        val errorLabel = _binding?.label
        // With a count, the message uses the leftAttempts format filled with the count and
        // pluralSuffix of that count. Without one, the generic bad-code text is shown. Both cases
        // end by making the label visible.
        if (leftAttempts != null) {
            errorLabel?.text = context?.getString(R.string.otp_validation_bad_code_leftAttempts,
                leftAttempts, pluralSuffix(leftAttempts))
        } else {
            errorLabel?.text = context?.getString(R.string.otp_validation_bad_code)
        }
        errorLabel?.show()
    }

    override fun showError(message: String) {
        // Goes through runOnUiThread so the label and views are touched only on the UI thread.
        // Nothing happens when the fragment is detached.
        activity?.runOnUiThread(ErrorMessageRunnable(this, message))
    }

    fun showKeyboard(editText: EditText?) {
        if (editText == null) return
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Retries once after 100 ms through ShowKeyboardRunnable when the input method manager is
        // not active yet or showSoftInput returns false. Because || short-circuits, showSoftInput
        // is not tried at all while the manager is inactive.
        if (imm != null && (!imm.isActive || !imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT))) {
            editText.postDelayed(ShowKeyboardRunnable(this, editText), 100)
        }
    }

    private fun hideKeyboard(editText: EditText?) {
        if (editText == null) return
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Uses the cell's window token. Any view in the same window would work, so passing six
        // does not tie the call to that cell.
        imm?.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    override fun onRefresh() {
        val stepper = _binding?.content?.activationStepperCl
        if (stepper != null) {
            val content = getString(R.string.common_label_stepper, currentStep, totalSteps).forAccessibility()
            stepper.contentDescription = content
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only key-down events are handled, so each press acts once and the matching ACTION_UP is
        // reported as unhandled. If the binding is gone, the event is consumed.
        if (event?.action != KeyEvent.ACTION_DOWN) return false
        val hiddenET = _binding?.nameInput ?: return true
        return when (v?.id) {
            R.id.otp_hidden_et ->
                when (keyCode) {
                    // Backspace on the hidden field empties the last filled cell
                    KeyEvent.KEYCODE_DEL -> {
                        // Example: with 4 digits typed, DEL clears cell four and trims the hidden
                        // text to 3 characters. The trim also runs onTextChanged, which redraws
                        // the cells and highlight for length 3.
                        when(hiddenET.length()) {
                            6 -> _code?.six?.setText("")
                            5 -> _code?.five?.setText("")
                            4 -> _code?.four?.setText("")
                            3 -> _code?.three?.setText("")
                            2 -> _code?.two?.setText("")
                            1 -> _code?.one?.setText("")
                        }
                        if (hiddenET.length() > 0) {
                            hiddenET.setText(hiddenET.text.subSequence(0, hiddenET.length() - 1))
                            // Keeps the cursor at the end so the next typed digit is appended
                            // rather than inserted.
                            hiddenET.setSelection(hiddenET.length())
                        }
                        // Returning true consumes DEL even when the field is empty, so the field's
                        // own deletion never runs and one press removes only one digit.
                        true
                    }
                    else -> false
                }
            else -> false
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val id = v?.id
        // Cells never keep focus. Focusing any of them makes nameInput focusable, moves focus
        // there and opens the keyboard for it.
        if ((id == R.id.one || id == R.id.two || id == R.id.three
                || id == R.id.four || id == R.id.five || id == R.id.six)
            && hasFocus) {
            _binding?.nameInput?.also { edit ->
                edit.isFocusable = true
                edit.isFocusableInTouchMode = true
                edit.requestFocus()
            }
            showKeyboard(_binding?.nameInput)
            _binding?.label?.shadow()
        }
    }

    override fun onTouch(v: View?, e: MotionEvent?): Boolean {
        val hiddenET = _binding?.nameInput ?: return false
        // Touching a cell erases the code from that cell onward
        when (v?.id) {
            R.id.one -> {
                // Example: with 4 digits typed, touching cell two keeps only the first digit, so
                // nameInput becomes 1 long. Touching a cell beyond the typed length changes
                // nothing, because each branch checks that the touched position is already filled.
                if (hiddenET.text.length >= 1) {
                    hiddenET.setText(hiddenET.text.subSequence(0, 0))
                    hiddenET.setSelection(hiddenET.length())
                    _code?.one?.setText("")
                    _code?.two?.setText("")
                    _code?.three?.setText("")
                    _code?.four?.setText("")
                    _code?.five?.setText("")
                    _code?.six?.setText("")
                }
            }
            R.id.two -> {
                if (hiddenET.text.length >= 2) {
                    hiddenET.setText(hiddenET.text.subSequence(0, 1))
                    hiddenET.setSelection(hiddenET.length())
                    _code?.two?.setText("")
                    _code?.three?.setText("")
                    _code?.four?.setText("")
                    _code?.five?.setText("")
                    _code?.six?.setText("")
                }
            }
            R.id.three -> {
                if (hiddenET.text.length >= 3) {
                    hiddenET.setText(hiddenET.text.subSequence(0, 2))
                    hiddenET.setSelection(hiddenET.length())
                    _code?.three?.setText("")
                    _code?.four?.setText("")
                    _code?.five?.setText("")
                    _code?.six?.setText("")
                }
            }
            R.id.four -> {
                if (hiddenET.text.length >= 4) {
                    hiddenET.setText(hiddenET.text.subSequence(0, 3))
                    hiddenET.setSelection(hiddenET.length())
                    _code?.four?.setText("")
                    _code?.five?.setText("")
                    _code?.six?.setText("")
                }
            }
            R.id.five -> {
                if (hiddenET.text.length >= 5) {
                    hiddenET.setText(hiddenET.text.subSequence(0, 4))
                    hiddenET.setSelection(hiddenET.length())
                    _code?.five?.setText("")
                    _code?.six?.setText("")
                }
            }
            R.id.six -> {
                if (hiddenET.text.length >= 6) {
                    hiddenET.setText(hiddenET.text.subSequence(0, 5))
                    hiddenET.setSelection(hiddenET.length())
                    _code?.six?.setText("")
                }
            }
            else -> { }
        }
        // Returns false so the touch still reaches the cell's own handling, which can give the
        // cell focus and so pass through onFocusChange.
        v?.performClick()
        return false
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Every change first resets all six backgrounds. The when block then highlights at most
        // one cell: the next empty one, or none once all six are filled.
        setDefaultBackground(_code?.one)
        setDefaultBackground(_code?.two)
        setDefaultBackground(_code?.three)
        setDefaultBackground(_code?.four)
        setDefaultBackground(_code?.five)
        setDefaultBackground(_code?.six)

        if (s == null) return
        // Mirror the hidden field's digits into the six cells and highlight the next one
        when (s.length) {
            0 -> {
                setSelectedBackground(_code?.one)
                _code?.one?.setText("")
            }
            1 -> {
                setSelectedBackground(_code?.two)
                _code?.one?.setText(s[0].toString())
                _code?.two?.setText("")
                _code?.three?.setText("")
                _code?.four?.setText("")
                _code?.five?.setText("")
                _code?.six?.setText("")
            }
            2 -> {
                setSelectedBackground(_code?.three)
                _code?.one?.setText(s[0].toString())
                _code?.two?.setText(s[1].toString())
                _code?.three?.setText("")
                _code?.four?.setText("")
                _code?.five?.setText("")
                _code?.six?.setText("")
            }
            3 -> {
                setSelectedBackground(_code?.four)
                _code?.one?.setText(s[0].toString())
                _code?.two?.setText(s[1].toString())
                _code?.three?.setText(s[2].toString())
                _code?.four?.setText("")
                _code?.five?.setText("")
                _code?.six?.setText("")
            }
            4 -> {
                setSelectedBackground(_code?.five)
                _code?.one?.setText(s[0].toString())
                _code?.two?.setText(s[1].toString())
                _code?.three?.setText(s[2].toString())
                _code?.four?.setText(s[3].toString())
                _code?.five?.setText("")
                _code?.six?.setText("")
            }
            5 -> {
                setSelectedBackground(_code?.six)
                _code?.one?.setText(s[0].toString())
                _code?.two?.setText(s[1].toString())
                _code?.three?.setText(s[2].toString())
                _code?.four?.setText(s[3].toString())
                _code?.five?.setText(s[4].toString())
                _code?.six?.setText("")
            }
            // At six digits the keyboard closes and the whole code is sent to the presenter.
            // Lengths above six match no branch, so nothing is shown in the cells or sent.
            6 -> {
                setDefaultBackground(_code?.six)
                _code?.one?.setText(s[0].toString())
                _code?.two?.setText(s[1].toString())
                _code?.three?.setText(s[2].toString())
                _code?.four?.setText(s[3].toString())
                _code?.five?.setText(s[4].toString())
                _code?.six?.setText(s[5].toString())
                hideKeyboard(_code?.six)
                // A detached fragment returns here without submitting the code.
                val ctx = context ?: return
                presenter?.showMessage(_binding?.nameInput?.text.toString(), ctx)
            }
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
