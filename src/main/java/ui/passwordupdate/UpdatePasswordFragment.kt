/*
 * Hosts the password update screen as a NavigationFragment, supplying its tag, its container id
 * and its root layout. addFragment appends the activity intent's "container-key" string to the
 * caller's arguments and packs them all as one array element. createFragment unpacks that array,
 * keeps only the String entries and builds an UpdatePasswordContainer from the first one, or from
 * "" when none exists. Both tag branches build the same container.
 */
package ui.passwordupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.base.NavigationFragment
import fr.obrilio.esante.wallet.ciba.R
import java.io.Serializable

class UpdatePasswordFragment : NavigationFragment() {

    override fun getDefaultTag(): String {
        return TAG
    }

    override fun getContainerId(): Int {
        return R.id.container_update_password
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_update_password_root, container, false)
    }

    override fun createFragment(tag: String, vararg args: Serializable): Fragment {
        val langFragment: Fragment
        // The first argument is expected to be the array that addFragment packs. Non-String
        // entries are dropped, and a first argument that is not an array gives null.
        val stringArgs = (args[0] as? Array<*>)?.filterIsInstance<String>()?.toTypedArray()

        langFragment = if (tag == TAG) {
            // Passing arguments ["a"] with a "k" extra packs ["a", "k"], so "a" is used. Passing
            // no arguments with the same extra packs ["k"], so "k" is used.
            UpdatePasswordContainer(stringArgs?.getOrNull(0) ?: "")
        } else {
            UpdatePasswordContainer(stringArgs?.getOrNull(0) ?: "")
        }

        return langFragment
    }

    override fun addFragment(tag: String, args: Array<out Serializable>, view: View?): Boolean {
        // A mutable copy lets the intent extra be appended after the caller's arguments.
        val resultArgs = args.toMutableList()

        requireActivity().intent?.getStringExtra("container-key")?.let {
            resultArgs.add(it)
        }

        // The collected arguments are handed on as a single array element
        return super.addFragment(tag, arrayOf<Serializable>(resultArgs.toTypedArray()), view)
    }

    companion object {
        private const val TAG = "UpdatePasswordFragment"
    }
}
