/*
 * Hosts the activation screens and switches between them by tag: addFragment from
 * NavigationFragment resolves each tag through createFragment. While started, the fragment listens
 * on the default EventBus, and ActivationValidator and UserSearchRequest events push the search
 * and search-result screens. On start it also checks the activity intent. If the intent's data URI
 * carries a token and the stored auth step is EMPTY, it resets to the default screen and stacks
 * the QR code link screen.
 */
package app.ui.activation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import f.a.a.a.t.e.c.userinfo.UserSearchItem
import app.auth.model.AuthStep
import app.auth.model.UserDataStore
import f.a.a.a.m.activation.ActivationValidator
import f.a.a.a.m.activation.UserSearchRequest
import app.activation.ask.AskActivationFragment
import app.activation.ui.SearchNatIdResultFragment
import app.ui.contact.input.SearchNatIdFragment
import f.a.a.a.u.d.j.qrcode.QrCodeLinkFragment
import app.ui.base.NavigationFragment
import fr.obrilio.esante.wallet.ciba.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.Serializable
import java.util.regex.Pattern

class AskActivationRootFragment : NavigationFragment() {
    /**
     * Compared by reference (!==), so the same Intent object is acted on once even though onStart
     * runs again after each stop.
     */
    private var handledIntent: Intent? = null

    override fun onStop() {
        super.onStop()
        // The isRegistered guards keep register and unregister balanced, since EventBus rejects
        // registering the same subscriber twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        activity?.let { activity ->
            if (activity.intent != null && activity.intent !== handledIntent) {
                val data = activity.intent.data
                if (data != null) {
                    data.toString()
                    // The step stays null when the fragment has no context, which skips the token
                    // handling.
                    val step: AuthStep? = context?.let { UserDataStore.getState(it) }
                    // A mail link opened before activation leads to the QR code link screen
                    if (step == AuthStep.EMPTY) {
                        var code: String? = null
                        if (data != null) {
                            code = getTokenFromTokenUri(data.toString())
                        }
                        // The intent is remembered only when a token was extracted, so a
                        // non-matching URI is checked again on the next start.
                        if (code != null) {
                            handledIntent = activity.intent
                            // The default screen is shown first so that the QR code screen is
                            // stacked on top of it.
                            showDefaultFragment()
                            addFragment("QRCodeLinkFragment", arrayOf(), null)
                        }

                    }
                }
            }
        }
    }

    override fun getContainerId(): Int {
        return R.id.container_ask_activation
    }

    override fun getDefaultTag(): String {
        return TAG
    }

    override fun createFragment(tag: String, vararg args: Serializable?): Fragment {
        return when (tag) {
            "SearchNatIdFragment" -> SearchNatIdFragment()
            "QRCodeLinkFragment" -> QrCodeLinkFragment()
            SEARCH_NATID_RESULT_FRAGMENT_TAG -> {
                // args[0] is expected to be an array; elements that are not UserSearchItem are
                // dropped, and a non-array leaves the fragment without arguments.
                val items = (args[0] as? Array<*>)?.filterIsInstance<UserSearchItem>()?.toTypedArray()
                SearchNatIdResultFragment().apply {
                    items?.let {
                        val args = Bundle()
                        args.putSerializable("SEARCH_NATID_RESULT", it as Serializable)
                        arguments = args
                    }
                }
            }
            else -> AskActivationFragment()
        }
    }

    @Subscribe
    fun onShowSearchNatIdEvent(showSearchNatIdEvent: ActivationValidator) {
        addFragment("SearchNatIdFragment", arrayOf(), null)
    }

    @Subscribe
    fun onShowSearchNatIdResultEvent(showSearchNatIdResultEvent: UserSearchRequest) {
        addFragment(
            SEARCH_NATID_RESULT_FRAGMENT_TAG,
            arrayOf(showSearchNatIdResultEvent.userSearchItems as Serializable), null
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ask_activation_root, container, false)
    }

    /**
     * The whole URI must be the TOKEN_URI prefix followed by a token of two dot-separated segments
     * and an optional third. replaceAll("$1") then replaces the full match with group 1, leaving
     * only the token. For example, prefix plus "ab.cd" returns "ab.cd", while prefix plus "ab"
     * fails matches() and returns null.
     */
    private fun getTokenFromTokenUri(uri: String): String? {
        val pattern = "$TOKEN_URI([A-Za-z0-9-_=]+\\.[A-Za-z0-9-_=]+\\.?[A-Za-z0-9-_.+/=]*)"
        val p = Pattern.compile(pattern)
        return if (p.matcher(uri).matches()) {
            val pat = Pattern.compile(pattern)
            pat.matcher(uri).replaceAll("$1")
        } else {
            null
        }
    }

    companion object {
        @JvmField
        val TAG = "AskActivationFragment"

        /**
         * This is a regex fragment, with the question mark escaped, and is used as the pattern
         * prefix rather than as a literal string.
         */
        const val TOKEN_URI = "https://app.example/mail\\?token="
        /**
         * Only the UserSearchRequest event handler pushes this tag.
         */
        private const val SEARCH_NATID_RESULT_FRAGMENT_TAG = "SearchNatIdResultFrgmt"
    }
}
