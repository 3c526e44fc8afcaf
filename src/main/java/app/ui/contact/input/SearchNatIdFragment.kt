/*
 * Collects an email and a phone number with a country dial code for a national-identifier search.
 * onCreateView checks the required views and builds an InputFieldBinding. onViewCreated wires the
 * focus, editor and text listeners, loads the country list once into CountryHolder, and creates
 * the CountryCodeDialog. onResume creates the ContactInputPresenter, picks a default country from
 * the device locale, and attaches the back and submit handlers. Each text change sends both fields
 * to the presenter, while the ContactInputView methods update the submit button, loading state,
 * phone text and error dialogs.
 */
package app.ui.contact.input

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth.session.CountryHolder
import app.auth.session.CountryList
import app.ui.binding.HeaderStackBinding
import app.ui.binding.InputFieldBinding
import f.a.a.a.m.dialog.DialogState
import app.auth.model.Country
import app.ui.base.BaseActivity
import app.ui.base.CountryCodeDialog
import app.ui.base.PickerFragment
import com.google.android.material.textfield.TextInputLayout
import fr.obrilio.esante.wallet.ciba.R
import fr.obrilio.esante.wallet.ui.common.edittext.CustomEditText
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

class SearchNatIdFragment : PickerFragment(), ContactInputView, CountryCodeDialog.CountrySelectListener {
    /**
     * Stays null until onResume runs with a context attached.
     */
    @JvmField var presenter: ContactInput? = null
    /**
     * Built once in onViewCreated, and only when an activity is present.
     */
    @JvmField var countryDialog: CountryCodeDialog? = null
    /**
     * Starts empty and is replaced in onViewCreated by the shared list.
     */
    var countries = CountryList()
    /**
     * A single watcher serves both inputs; it is kept in a field so showNationalNumber can detach
     * it.
     */
    var phoneWatcher: TextWatcher? = null
    @JvmField var binding: InputFieldBinding? = null

    companion object {
        /**
         * Index used when the device region is not in the country list.
         */
        const val DEFAULT_POSITION = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search_natid, container, false)

        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.pin_background_wave
        val backgroundWave = view.findViewById<ImageView>(R.id.pin_background_wave)
        if (backgroundWave != null) {
            missingId = R.id.search_nat_id_header
            val headerView = view.findViewById<View>(R.id.search_nat_id_header)
            if (headerView != null) {
                // The header is bound as a whole before the remaining lookups continue.
                val headerInclude = HeaderStackBinding.bind(headerView)
                missingId = R.id.search_natid_btn
                val submitBtn = view.findViewById<Button>(R.id.search_natid_btn)
                if (submitBtn != null) {
                    missingId = R.id.search_natid_dial_code_tv
                    val labelOne = view.findViewById<TextView>(R.id.search_natid_dial_code_tv)
                    if (labelOne != null) {
                        missingId = R.id.search_natid_email_tiet
                        val firstInput = view.findViewById<CustomEditText>(R.id.search_natid_email_tiet)
                        if (firstInput != null) {
                            missingId = R.id.search_natid_email_til
                            val firstLayout = view.findViewById<TextInputLayout>(R.id.search_natid_email_til)
                            if (firstLayout != null) {
                                missingId = R.id.search_natid_explanation
                                val labelTwo = view.findViewById<TextView>(R.id.search_natid_explanation)
                                if (labelTwo != null) {
                                    missingId = R.id.search_natid_phone_tiet
                                    val secondInput = view.findViewById<CustomEditText>(R.id.search_natid_phone_tiet)
                                    if (secondInput != null) {
                                        missingId = R.id.search_natid_phone_til
                                        val secondLayout = view.findViewById<TextInputLayout>(R.id.search_natid_phone_til)
                                        if (secondLayout != null) {
                                            // The root must be a ConstraintLayout, or this cast
                                            // throws.
                                            val root = view as ConstraintLayout

                                            binding = InputFieldBinding(root, backgroundWave, headerInclude, submitBtn,
                                                labelOne, firstInput, firstLayout, labelTwo, secondInput, secondLayout)

                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Without a context the presenter stays null, and every later presenter call is skipped.
        if (presenter == null) {
            presenter = context?.let {
                ContactInputPresenter(this, it)
            }
        }
        binding?.headerInclude?.titleView?.text = getTitle()

        // The listeners are reattached on each resume, replacing the previous ones.
        binding?.headerInclude?.backButton?.setOnClickListener(BackClickListener(this))

        binding?.submitBtn?.setOnClickListener(SubmitClickListener(this))

        // This block runs on every resume, so the dial code and region return to the locale
        // default each time. It relies on onViewCreated having filled countries first.
        val country = Locale.getDefault().country
        val countryIndex = countries.indexOfIso2(country)
        // A region missing from the list falls back to the first country.
        val defaultCountry = countries[if (countryIndex < 0) DEFAULT_POSITION else countryIndex]
        showCountryCode(defaultCountry.dialCode)
        presenter?.setRegionCode(defaultCountry.iso2)

        binding?.root?.announceForAccessibility(getTitle())

        binding?.labelTwo?.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only afterTextChanged does any work: it sends both field values together, whichever
        // field changed.
        phoneWatcher = object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                presenter?.setContact(binding?.firstInput?.text.toString(), binding?.secondInput?.text.toString())
            }
        }

        // The fragment is handed to each listener so it can reach the binding and the presenter.
        binding?.firstInput?.onFocusChangeListener = EmailFocusListener(this)

        binding?.secondInput?.onFocusChangeListener = PhoneFocusListener(this)

        binding?.secondInput?.setOnEditorActionListener(KeyboardHideListener(this))

        binding?.secondInput?.addTextChangedListener(phoneWatcher)

        binding?.firstInput?.addTextChangedListener(phoneWatcher)

        // The raw resource is read only the first time; later instances reuse
        // CountryHolder.countries.
        if (countries.isEmpty()) {
            val activityContext: Context? = activity

            countries = if (activityContext == null) {
                CountryList()
            } else {
                CountryHolder.countries ?: run {
                    // Load the bundled country list once and keep it shared
                    CountryHolder.countries = CountryList()
                    try {
                        val json = try {
                            val stream = activityContext.resources.openRawResource(R.raw.countries)
                            // The buffer is sized from available() and filled with a single read.
                            val buffer = ByteArray(stream.available())
                            stream.read(buffer)
                            stream.close()
                            String(buffer, Charsets.UTF_8)
                        } catch (e: IOException) {
                            Log.e("CountryManager", "error reading countries json ${e.printStackTrace()}")
                            null
                        }
                        val array = JSONArray(json)
                        for (index in 0 until array.length()) {
                            // A malformed entry is logged and skipped; for example, an entry
                            // without "dialCode" is dropped and the loop moves on to the next one.
                            try {
                                val country = array.get(index) as JSONObject
                                CountryHolder.countries?.add(Country(country.getString("name"), country.getString("iso2"), country.getInt("dialCode")))
                            } catch (e: JSONException) {
                                Log.e("CountryManager", e.printStackTrace().toString())
                            }
                        }
                    } catch (e: JSONException) {
                        Log.e("CountryManager", e.printStackTrace().toString())
                    }
                    // Yields the shared list, or a fresh empty list if the holder was cleared.
                    CountryHolder.countries ?: CountryList()
                }
            }
        }

        if (countryDialog == null) {
            val hostActivity = activity

            if (hostActivity != null) {
                this.countryDialog = CountryCodeDialog(hostActivity, countries, this)
            }
        }

        binding?.labelOne?.setOnClickListener(DialogClickListener(this))
    }

    override fun onCountrySelected(dialog: CountryCodeDialog, item: Any) {
        // Selections coming from any dialog other than this fragment's own are ignored.
        if (dialog != countryDialog) {
            return
        }

        val country = item as Country

        // The region is updated before isPhoneValid below, so validation uses the newly chosen
        // country.
        presenter?.setRegionCode(country.iso2)

        showCountryCode(country.dialCode)

        binding?.secondLayout?.let {
            // An empty phone field clears the error. A non-empty field shows common_phone_error
            // only if the presenter exists and rejects the number.
            var error: String? = null
            val length = binding?.secondInput?.text.toString().length

            if (length > 0) {
                val currentPresenter = presenter
                if (currentPresenter != null && !currentPresenter.isPhoneValid()) {
                    error = context?.getString(R.string.common_phone_error)
                }
            }

            it.error = error
        }

        dialog.dismiss()
    }

    override fun onValueChanged(valueRes: Int?, messageRes: Int, onClick: (() -> Unit)?) {
        (activity as BaseActivity).showErrorDialog(valueRes, messageRes, onClick)
    }

    override fun setLoading(visible: Boolean) {
        // No DialogState event is posted while the fragment is not resumed.
        if (!isResumed()) {
            return
        }

        EventBus.getDefault()
            .post(DialogState(activity, visible))
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding?.submitBtn?.isEnabled = enabled
    }

    override fun showNationalNumber(phoneNumber: String) {
        binding?.secondInput?.also {
            // The watcher is detached around setText so this programmatic change does not call
            // setContact again. The caret then moves to the end, so a 9-character number puts it
            // at index 9.
            it.removeTextChangedListener(phoneWatcher)
            it.setText(phoneNumber)
            it.addTextChangedListener(phoneWatcher)
            it.setSelection(phoneNumber.length)
        }
    }

    override fun getTitle(): String? {
        // Returns null while the fragment has no context.
        return context?.getString(titleResId)
    }

    override fun getTitleResId(): Int = R.string.search_natid_fragment_title

    fun showCountryCode(code: Int?) {
        // Debug text that is built but not used
        "select country $code"
        // For example, code 44 gives "+ 44", and a null code gives "+ null".
        val selectedCountry = "+ $code"
        val textView = binding?.labelOne
        val editText = binding?.secondInput

        textView?.text = selectedCountry

        // post queues PaddingRunnable on the view's thread, so it runs after the new label text
        // has been set.
        textView?.post(PaddingRunnable(textView, editText))
    }
}
