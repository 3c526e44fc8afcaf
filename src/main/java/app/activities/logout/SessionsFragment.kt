/*
 * Shows the user's sessions as a one-column list with pull-to-refresh and a button that is enabled
 * only when the list is non-empty. onCreateView binds the views by hand into a
 * CoordinatorListBinding. onViewCreated then installs an empty SessionListAdapter and the button
 * listener, and onResume creates the presenter once and requests sessions with the stored secret
 * token. The presenter callbacks setSessions, showSession and hideLoading edit the adapter's own
 * list in place, then recompute the button state through updateLogoutButton. sessionDetailDialog
 * is written by SessionItemClickListener and dismissed here on back.
 */
package app.activities.logout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.activities.dialog.BaseSessionDialog
import app.auth.model.UserDataStore
import app.auth.session.SessionTimeoutManager as SessionManagerImpl
import app.history.session.model.Session
import app.sessions.adapter.SessionListAdapter
import app.ui.binding.CoordinatorListBinding
import app.ui.session.detail.SessionDetailFragment as SessionDetailDialogFragment
import f.a.a.wallet.prefs.PreferencesStore
import fr.obrilio.esante.wallet.ciba.R
import org.koin.android.ext.android.inject

class SessionsFragment :
    BaseSessionDialog(),
    ActivitiesView {
    private val lazyService: PreferencesStore by inject()
    /**
     * Lazily fetches the process-wide SessionManagerImpl instance, creating it on first read; the
     * lock on the class object stops two threads from each creating an instance at once.
     */
    @JvmField val sessionManager: Lazy<SessionManagerImpl> = lazy {
        synchronized(SessionManagerImpl::class) {
            if (SessionManagerImpl.instance == null) {
                SessionManagerImpl.instance =
                    SessionManagerImpl()
            }
            SessionManagerImpl.instance as SessionManagerImpl
        }
    }

    companion object {
        /**
         * Count used when the list has no SessionListAdapter, so the button ends up disabled.
         */
        const val INITIAL_COUNT = 0
    }

    /**
     * Null until onCreateView succeeds; every use goes through safe calls, so callbacks arriving
     * earlier do nothing.
     */
    private var binding: CoordinatorListBinding? = null
    override fun getTitleResId(): Int =
            R.string.sessions_fragment_title
    /**
     * Kept so a row click can skip opening a second dialog and allowsBack can dismiss the open
     * one.
     */
    var sessionDetailDialog: SessionDetailDialogFragment? = null
    override fun getTitle(): String? =
            context?.getString(
                R.string.sessions_fragment_title,
            )
    @JvmField var presenter: ActivitiesPresenter? =
        null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val v =
            inflater.inflate(
                R.layout.fragment_sessions,
                container,
                false,
            )
        // Views are bound by hand; a missing one is reported by its resource name.
        var missingId = R.id.sessions_list_rv
        val itemsList = v.findViewById<RecyclerView>(R.id.sessions_list_rv)
        if (itemsList != null) {
            // missingId moves ahead before each lookup, so the exception names the first view not
            // found; e.g. the list is found but the refresh layout is not, so the message names
            // sessions_list_srl.
            missingId = R.id.sessions_list_srl
            val refreshLayout = v.findViewById<SwipeRefreshLayout>(R.id.sessions_list_srl)
            if (refreshLayout != null) {
                missingId = R.id.sessions_logout_all_btn
                val actionBtn = v.findViewById<Button>(R.id.sessions_logout_all_btn)
                if (actionBtn != null) {
                    // The layout root must be a CoordinatorLayout, otherwise this cast throws.
                    val root = v as CoordinatorLayout
                    binding =
                        CoordinatorListBinding(
                            root,
                            itemsList,
                            refreshLayout,
                            actionBtn,
                        )
                    return root
                }
            }
        }
        val resourceName = v.resources.getResourceName(missingId)
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Removes the matching session from the adapter's list; e.g. three sessions minus one leaves a
     * count of 2 and the button enabled, while removing the last leaves 0 and disables it.
     */
    override fun showSession(uiSession: Session) {
        var count = INITIAL_COUNT
        val adapter =
            binding?.itemsList?.adapter as?
                SessionListAdapter
        adapter?.let {
            it.sessions.remove(uiSession)
            it.notifyDataSetChanged()
            count = it.sessions.size
        }
        updateLogoutButton(count)
    }

    override fun onResume() {
        super.onResume()
        // The presenter is built once per fragment instance, while the colors, refresh listener
        // and session request are repeated on every resume.
        if (presenter == null) {
            presenter =
                ActivitiesPresenterImpl(
                    this,
                    requireContext(),
                )
        }
        context?.let {
            binding
                ?.refreshLayout
                ?.setColorSchemeColors(
                    ContextCompat.getColor(
                        it,
                        R.color.esante_blue,
                    ),
                )
        }
        binding
            ?.refreshLayout
            ?.setOnRefreshListener(
                RefreshListener(
                    this,
                ),
            )
        presenter?.getSessions(
            UserDataStore.getSecretToken(
                requireContext(),
            ),
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // A span count of 1 lays the grid out as a single column.
        binding?.itemsList?.layoutManager =
            GridLayoutManager(
                context,
                1,
            )
        // The list starts empty and is filled in place by setSessions.
        binding?.itemsList?.adapter =
            SessionListAdapter(
                this,
                ArrayList(),
            )
        binding
            ?.actionBtn
            ?.setOnClickListener(
                LogoutClickListener(
                    this,
                ),
            )
    }

    override fun hideLoading() {
        // Stays 0 if there is no adapter, so the button is disabled either way.
        var count = INITIAL_COUNT
        val adapter =
            binding?.itemsList?.adapter as?
                SessionListAdapter
        adapter?.let {
            // Skips a needless redraw when the list is already empty; afterwards the count is 0.
            if (it.sessions.isNotEmpty()) {
                it.sessions.clear()
                it.notifyDataSetChanged()
            }
            count = it.sessions.size
        }
        updateLogoutButton(count)
    }

    override fun setSessions(sessions: ArrayList<Session>) {
        val adapter =
            binding?.itemsList?.adapter as?
                SessionListAdapter
        adapter?.let {
            // Replaces the contents rather than the list object, so the adapter keeps the same
            // list reference.
            it.sessions.clear()
            it.sessions.addAll(sessions)
            it.notifyDataSetChanged()
        }
        binding?.itemsList?.scrollToPosition(
            0,
        )
        // Uses the argument's size, so the button updates even when no adapter is attached.
        updateLogoutButton(
            sessions.size,
        )
    }

    private fun updateLogoutButton(
        count: Int,
    ) {
        // Any nonzero count enables the button; zero disables it.
        binding
            ?.actionBtn
            ?.isEnabled =
            count != 0
    }

    /**
     * Back is never blocked; an attached detail dialog is dismissed first.
     */
    override fun allowsBack(): Boolean {
        if (sessionDetailDialog?.isAdded ==
            true
        ) {
            sessionDetailDialog?.dismiss()
        }
        return true
    }

    override fun onVisibilityChanged(
        isVisible: Boolean,
    ) {
        // The refresh spinner simply follows the visibility flag.
        binding?.refreshLayout?.isRefreshing =
            isVisible
    }
}
