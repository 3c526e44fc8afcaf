/*
 * Builds the home screen's view tree by hand, throwing NullPointerException with the resource name
 * as soon as a required view is missing, and keeps the result in a HomeBinding until
 * onDestroyView. onViewCreated then creates the CGU presenter, attaches bottom sheet behaviors to
 * three views of that binding, collapses the help sheet and wires its close button.
 * showPasswordDialog registers the page callback, which sets the header title, background and icon
 * for each page. onCguLoaded opens CguActivity when the loaded terms differ from the stored hash.
 * A session reset event drops the tab adapter and, in the foreground, notifies the user and
 * invalidates the session.
 */
package app.ui.activities.presenter

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout

import app.auth.model.UserDataStore
import app.ui.binding.ContentBinding
import app.ui.binding.HomeBinding
import app.ui.binding.HeaderHelpBinding
import app.ui.binding.HistoryDetailBinding
import app.ui.binding.IconTextBinding
import app.ui.binding.SessionDetailBinding
import app.event.navigation.GoToTabEvent
import app.event.navigation.SetHeaderBackgroundEvent
import f.a.a.a.m.dialog.DialogListener as SessionResetEvent
import app.auth.session.SessionTimeoutManager as SessionManager
import app.auth.session.SessionTimeoutManager as SessionManagerImpl
import f.a.a.wallet.prefs.PreferencesStore
import app.quabebex.PinBaseFragment
import f.a.a.a.u.g.cgu.CguPresenter
import f.a.a.a.u.g.cgu.CguPresenterContract
import f.a.a.a.u.g.cgu.CguView
import app.home.services.ServicesFragment
import app.util.hide
import app.util.show
import app.util.showErrorNotif

import fr.obrilio.esante.wallet.AppLifecycleObserver
import fr.obrilio.esante.wallet.ciba.R
import fr.obrilio.esante.wallet.ui.common.cgu.CguActivity
import fr.obrilio.esante.wallet.ui.common.information.InformationBar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

class HomeFragment :
    PinBaseFragment(),
    HomeView,
    CguView {

    /**
     * Set in onCreateView and cleared in onDestroyView; every access goes through ?., so calls
     * that arrive while no view exists do nothing.
     */
    @JvmField var binding: HomeBinding? = null

    /**
     * Dismissed in onPause so no dialog stays on screen while the fragment is paused.
     */
    @JvmField var dialog: AlertDialog? = null

    /**
     * Created in onViewCreated; showLoading before that point loads nothing because of the ?.
     * call.
     */
    private var cguPresenter: CguPresenterContract? = null

    /**
     * The three behaviors are bound to views of the current binding. onDestroyView clears them
     * with it, so the null checks in onViewCreated rebind them to the new views instead of keeping
     * behaviors of a destroyed view.
     */
    @JvmField var helpSheetBehavior: BottomSheetBehavior<View>? = null
    private var historySheetBehavior: BottomSheetBehavior<View>? = null
    private var sessionSheetBehavior: BottomSheetBehavior<View>? = null

    // Shared session manager, created on first use
    private val sessionManager: SessionManager = synchronized(SessionManagerImpl::class) {
        // Locking on the class makes the null check and the creation one step, so fragments
        // created at the same moment share a single instance.
        if (SessionManagerImpl.instance == null) {
            SessionManagerImpl.instance = SessionManagerImpl(null)
        }
        // Both aliases name SessionTimeoutManager, so this cast only restates the type.
        SessionManagerImpl.instance as SessionManagerImpl
    }

    /**
     * Resolved by Koin on first access, which is the hash check in onCguLoaded.
     */
    private val preferences: PreferencesStore by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        val headerContainer = view.findViewById<View>(R.id.home_header_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.home_header_container),
            )
        // Header views are searched only inside headerContainer, so a view with the same id
        // elsewhere in the layout is not picked up.
        val headerInfoIcon = headerContainer.findViewById<ImageView>(R.id.home_header_info_iv)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    headerContainer.resources.getResourceName(R.id.home_header_info_iv),
            )
        val headerTitle = headerContainer.findViewById<TextView>(R.id.home_header_title)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    headerContainer.resources.getResourceName(R.id.home_header_title),
            )
        // The cast throws ClassCastException if the layout stops using a ConstraintLayout for this
        // container.
        val headerBinding = IconTextBinding(headerContainer as ConstraintLayout, headerInfoIcon, headerTitle)
        val headerContainerLayout = view.findViewById<FrameLayout>(R.id.home_header_container_fl)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.home_header_container_fl),
            )
        val helpContainer = view.findViewById<View>(R.id.home_help_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.home_help_container),
            )
        val helpHeaderContainer = helpContainer.findViewById<View>(R.id.header_help_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    helpContainer.resources.getResourceName(R.id.header_help_container),
            )
        val helpHeaderBinding = HeaderHelpBinding.bind(helpHeaderContainer)
        val helpHeaderLayout = helpContainer.findViewById<FrameLayout>(R.id.help_header_fl)
            ?: throw NullPointerException(
                "Missing required view with ID: " + helpContainer.resources.getResourceName(R.id.help_header_fl),
            )
        val helpContentContainer = helpContainer.findViewById<ConstraintLayout>(R.id.home_help_container_cl)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    helpContainer.resources.getResourceName(R.id.home_help_container_cl),
            )
        val helpContentText = helpContainer.findViewById<TextView>(R.id.home_help_content_tv)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    helpContainer.resources.getResourceName(R.id.home_help_content_tv),
            )
        val helpShadow = helpContainer.findViewById<ImageView>(R.id.home_help_shadow_iv)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    helpContainer.resources.getResourceName(R.id.home_help_shadow_iv),
            )
        // The header binding passed here later supplies headerHelpCloseIv, the view whose click
        // listener onViewCreated sets.
        val contentBinding = ContentBinding(
            helpContainer as ConstraintLayout,
            helpHeaderBinding,
            helpHeaderLayout,
            helpContentContainer,
            helpContentText,
            helpShadow,
        )
        val helpLayout = view.findViewById<FrameLayout>(R.id.home_help_fl)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.home_help_fl),
            )
        val historyDetailContainer = view.findViewById<View>(R.id.home_history_detail_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.home_history_detail_container),
            )
        val historyDetailBinding = HistoryDetailBinding.bind(historyDetailContainer)
        val historyDetailLayout = view.findViewById<FrameLayout>(R.id.home_history_detail_fl)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.home_history_detail_fl),
            )
        val informationBar = view.findViewById<InformationBar>(R.id.home_information_bar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.home_information_bar),
            )
        val sessionDetailContainer = view.findViewById<View>(R.id.home_session_detail_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.home_session_detail_container),
            )
        val sessionDetailBinding = SessionDetailBinding.bind(sessionDetailContainer)
        val sessionDetailLayout = view.findViewById<FrameLayout>(R.id.home_session_detail_fl)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.home_session_detail_fl),
            )
        val tabLayout = view.findViewById<TabLayout>(R.id.home_tablayout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.home_tablayout),
            )
        val viewPager = view.findViewById<ViewPager2>(R.id.home_viewpager)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.home_viewpager),
            )
        // A CoordinatorLayout root gives its children CoordinatorLayout layout params, which
        // BottomSheetBehavior.from in onViewCreated requires.
        val root = view as CoordinatorLayout
        binding = HomeBinding(
            root,
            headerBinding,
            headerContainerLayout,
            contentBinding,
            helpLayout,
            historyDetailBinding,
            historyDetailLayout,
            informationBar,
            sessionDetailBinding,
            sessionDetailLayout,
            tabLayout,
            viewPager,
        )
        return root
    }

    /**
     * The fragment can outlive its view, for example on the back stack, so every view-bound
     * reference is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        helpSheetBehavior = null
        historySheetBehavior = null
        sessionSheetBehavior = null
    }

    /**
     * Returns null while the fragment has no context; getTitleResId below needs none.
     */
    override fun getTitle() = context?.getString(R.string.home_fragment_title)

    override fun getTitleResId() = R.string.home_fragment_title

    /**
     * Disabling user input stops swipes, so the page only changes through code or the tabs, and
     * each change still reaches pageChangeListener.
     */
    override fun showPasswordDialog() {
        val pager = binding?.viewPager
        pager?.registerOnPageChangeCallback(pageChangeListener)
        pager?.isUserInputEnabled = false
        // runOnUiThread runs the runnable at once on the UI thread and posts it from any other
        // thread; with no activity nothing runs.
        activity?.runOnUiThread(SetupTabsRunnable(this, pager))
    }

    /**
     * With no stored hash the default -1 is compared, so unless the content hash is -1 the terms
     * screen opens. contentHashCode depends on the bytes rather than the array instance, so a
     * reload of identical terms matches the stored value.
     */
    override fun onCguLoaded(byteArray: ByteArray) {
        Log.i("HomeFragment", "cgu loaded")
        if (preferences.getPreference("cgu.hash", -1) != byteArray.contentHashCode()) {
            startActivity(Intent(requireContext(), CguActivity::class.java))
        }
    }

    override fun onCguError() { }

    override fun showReport(token: String) {
        UserDataStore.setSecretToken(requireContext(), token)
    }

    override fun navigateToHome() {
        // Nothing is shown while the fragment has no activity.
        activity?.runOnUiThread(ShowNotifDialogRunnable(this))
    }

    override fun showLoading() {
        cguPresenter?.loadCgu()
    }

    override fun showMessage(messageId: Int) {
        activity?.runOnUiThread(ShowInfoBarRunnable(this, messageId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new presenter replaces the previous one each time the view is recreated.
        cguPresenter = CguPresenter(this, activity)

        // BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout params
        // are CoordinatorLayout params carrying a BottomSheetBehavior. Each behavior is created
        // only once per view.
        if (helpSheetBehavior == null) {
            binding?.rootBody?.let { helpSheetBehavior = BottomSheetBehavior.from(it) }
        }
        if (historySheetBehavior == null) {
            binding?.rootContent?.let { historySheetBehavior = BottomSheetBehavior.from(it) }
        }
        if (sessionSheetBehavior == null) {
            binding?.rootOverlayContainer?.let { sessionSheetBehavior = BottomSheetBehavior.from(it) }
        }
        // Runs after the behaviors are attached; if the help behavior could not be created this
        // does nothing.
        collapseHelpSheet()

        binding?.contentBinding?.headerBinding?.headerHelpCloseIv?.setOnClickListener(ButtonClickListener(this))
    }

    override fun onPause() {
        super.onPause()
        dialog?.dismiss()
    }

    override fun onResume() {
        // Assigned before super.onResume(), so the presenter already exists when the base class's
        // onResume runs.
        if (pinPresenter == null) {
            pinPresenter = ActivationPresenter(this)
        }
        super.onResume()
        // Checked after super.onResume(), on every resume, against the shared session state.
        if (!sessionManager.isSessionActive) {
            pinPresenter?.hide()
        }
    }

    @Subscribe
    fun onSetHeaderBackground(setHeaderBackgroundEvent: SetHeaderBackgroundEvent) {
    }

    @Subscribe
    fun onGoToTabEvent(goToTabEvent: GoToTabEvent) {
        throw NullPointerException()
    }

    /**
     * MAIN delivery is needed because the handler touches the pager and shows a notification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionResetEvent(sessionResetEvent: SessionResetEvent) {
        // Dropping the adapter here and on the pager detaches the tab pages; the page callback
        // then falls back to the default title because homeAdapter is null.
        homeAdapter = null
        binding?.viewPager?.let { pager ->
            pager.adapter = null
            pager.invalidate()
        }
        // In the background only the adapter is cleared; the notification and session invalidation
        // happen only in the foreground.
        if (AppLifecycleObserver.isForeground) {
            showErrorNotif(
                getString(R.string.pinwallet_session_reset_title_tv),
                getString(R.string.pinwallet_session_reset_description_tv),
            )
            sessionManager.invalidateSession()
        }
    }

    /**
     * Starts at DEFAULT_STATE, 0, and follows each page selection.
     */
    @JvmField var currentPage: Int = DEFAULT_STATE
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // This title is overwritten a few lines below by the one from getTitleResId, which is
            // what stays shown. With homeAdapter null both fall back to card_tabitem.
            binding?.headerBinding?.textView?.text =
                homeAdapter?.fragments?.get(position)?.getTitle()
                    ?: requireContext().getString(R.string.card_tabitem)
            // Requires the pager's adapter to be a TabsAdapter; the cast fails otherwise,
            // including when the adapter is null.
            val fragment = (binding?.viewPager?.adapter as TabsAdapter).createFragment(position)
            if (fragment is ServicesFragment) {
                fragment.setupViews()
            }
            binding?.headerBinding?.textView?.text = resources.getString(
                homeAdapter?.fragments?.get(position)?.getTitleResId() ?: R.string.card_tabitem,
            )
            // Page 2 gets a white header and the info icon, which the activities tab wires to its
            // help sheet. All other pages get bg_header and no icon, which nothing else wires.
            binding?.headerBinding?.root?.background = resources.getDrawable(
                if (position == 2) R.color.esante_white else R.drawable.bg_header,
                null,
            )
            // Recorded before the icon is toggled, so currentPage matches the header state after
            // every selection.
            currentPage = position
            if (position == 2) {
                binding?.headerBinding?.iconView?.show()
            } else {
                binding?.headerBinding?.iconView?.hide()
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * The title text is cleared only when a help behavior exists; without one the help view keeps
     * its text.
     */
    fun collapseHelpSheet() {
        helpSheetBehavior?.let { behavior ->
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            binding?.contentBinding?.titleView?.text = ""
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Read by the page callback for tab titles; null falls back to card_tabitem.
     */
    @JvmField var homeAdapter: TabsAdapter? = null
    /**
     * The selected tab's icon is tinted blue and the one it replaces pink; reselecting leaves both
     * tints. requireContext throws if a callback arrives after the fragment detaches.
     */
    @JvmField val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.icon?.setTint(ContextCompat.getColor(requireContext(), R.color.esante_blue))
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.icon?.setTint(ContextCompat.getColor(requireContext(), R.color.esante_pink))
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }
}
