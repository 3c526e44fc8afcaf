/*
 * Shows the user's session history as a one-column list grouped under day headers, with
 * pull-to-refresh and a filter panel. onCreateView inflates the layout and builds the binding, and
 * onViewCreated sets up the list, starts a history fetch with the stored secret token and
 * subscribes four observers to the view model's LiveData. applyFilters copies the view model's
 * sessions into sessionList, narrows them by each non-empty list in the view model's filter map,
 * and passes the result to setSessions, which rebuilds the adapter rows. updateSession patches one
 * session in both the adapter and the view model, then runs applyFilters again so the list matches
 * the current filters.
 */
package app.history.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.binding.FragmentHistoryBinding;
import app.auth.model.UserDataStore;
import app.auth.labels.AuthModeLabels;
import app.auth.labels.StatusLabels;
import app.auth.model2.ReportState;
import app.history.session.model.DeviceInfo;
import app.history.session.model.Session;
import app.history.session.model.SessionClient;
import app.ui.base.BaseActivity;
import app.ui.base.ConfirmClickListener;
import app.ui.activities.dialog.BaseSessionDialog;
import app.history.adapter.SessionsAdapter;
import app.activities.items.DateDividerItem;
import app.activities.items.HistoryItem;
import app.activities.items.ListItem;
import app.history.detail.report.HistoryDetailDialog;
import app.activities.di.FilterDialog;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import kotlin.LazyKt;
import kotlin.text.CharsKt;

public final class HistoryFragment extends BaseSessionDialog implements HistoryView {
    public static final int INITIAL_INDEX = 0;

    /**
     * Created with LazyThreadSafetyMode.NONE, so the view model is resolved on the first
     * getViewModel call with no locking; it must only be read from one thread.
     */
    public final Lazy viewModelLazy;
    /**
     * Null until onCreateView finds every required view; each method checks it before touching a
     * view, so calls made without a view do nothing to the UI.
     */
    public FragmentHistoryBinding binding;
    /**
     * Working list for applyFilters; each filter step may replace it with a new, smaller list, so
     * other code should not hold on to an earlier reference.
     */
    public ArrayList<Session> sessionList;
    /**
     * allowsBack dismisses this dialog when it is visible.
     */
    public HistoryDetailDialog navigationHost;
    public FilterDialog dialogHelper;
    public int selectedIndex;

    /**
     * The StoreOwnerProvider wraps this fragment and is handed to ViewModelLazy as the owner
     * producer, so the view model is tied to this fragment's own store.
     */
    public HistoryFragment() {
        StoreOwnerProvider storeOwnerProvider = new StoreOwnerProvider(this);
        this.viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE,
                new ViewModelLazy(this, null, storeOwnerProvider, null));
        this.sessionList = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView historyRecyclerView;
        if (binding == null) {
            historyRecyclerView = null;
        } else {
            historyRecyclerView = binding.historyRv;
        }
        if (historyRecyclerView != null) {
            // A grid with a span count of 1 lays the items out as a single column.
            historyRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        }

        RecyclerView historyRecyclerView2;
        if (binding == null) {
            historyRecyclerView2 = null;
        } else {
            historyRecyclerView2 = binding.historyRv;
        }
        if (historyRecyclerView2 != null) {
            // The adapter starts empty; setSessions later replaces its whole item list.
            historyRecyclerView2.setAdapter(new SessionsAdapter(this, new ArrayList<>()));
        }

        HistoryDetailViewModel viewModel = this.getViewModel();
        UserDataStore userDataStore = UserDataStore.instance;
        Context requireContext = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // The trailing 2 asks the view model for the default value of its second argument, so the
        // null passed there is not used; the fetch is made with the token read for this context.
        HistoryDetailViewModel.fetchHistory$default(viewModel, UserDataStore.getSecretToken(requireContext), null, 2);

        SwipeRefreshLayout historySwipeRefreshLayout;
        if (binding == null) {
            historySwipeRefreshLayout = null;
        } else {
            historySwipeRefreshLayout = binding.historySrl;
        }
        if (historySwipeRefreshLayout != null) {
            // A swipe on the refresh layout goes to RefreshListener, which holds this fragment.
            historySwipeRefreshLayout.setOnRefreshListener(
                    new RefreshListener(this));
        }

        // Observers are bound to the view lifecycle owner, so they are removed when the view is
        // destroyed and re-added when it is created again.
        getViewModel().isLoading.observe(getViewLifecycleOwner(), new RefreshObserver(this));
        getViewModel().selectedSession.observe(getViewLifecycleOwner(), new ResultObserver(this));
        getViewModel().sessions.observe(getViewLifecycleOwner(), new SessionsObserver(this));
        getViewModel().clientsByKey.observe(getViewLifecycleOwner(), new FiltersObserver(this));
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the spinner colour and the filter click listener are set each
        // time; setting a listener again replaces the previous one.
        super.onResume();
        Context context = getContext();
        // The colour needs a context, so it is skipped while the fragment is detached.
        if (context != null) {
            SwipeRefreshLayout historySwipeRefreshLayout;
            if (binding == null) {
                historySwipeRefreshLayout = null;
            } else {
                historySwipeRefreshLayout = binding.historySrl;
            }
            if (historySwipeRefreshLayout != null) {
                historySwipeRefreshLayout.setColorSchemeColors(androidx.core.content.ContextCompat.getColor(context, R.color.esante_blue));
            }
        }
        ConstraintLayout historyFilterConstraintLayout;
        if (binding == null) {
            historyFilterConstraintLayout = null;
        } else {
            historyFilterConstraintLayout = binding.historyFilterCl;
        }
        if (historyFilterConstraintLayout != null) {
            historyFilterConstraintLayout.setOnClickListener(
                    new FilterClickListener(this));
        }
    }

    @Override
    public void onVisibilityChanged(boolean shouldBeVisible) {
        SwipeRefreshLayout refreshLayout;
        if (binding == null) {
            refreshLayout = null;
        } else {
            refreshLayout = binding.historySrl;
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(shouldBeVisible);
        }
    }

    @Override
    public void setSessions(ArrayList<Session> sessions) {
        Intrinsics.checkNotNullParameter(sessions, "sessions");
        RecyclerView adapterTarget;
        if (binding == null) {
            adapterTarget = null;
        } else {
            adapterTarget = binding.historyRv;
        }
        RecyclerView.Adapter adapter;
        if (adapterTarget == null) {
            adapter = null;
        } else {
            adapter = adapterTarget.getAdapter();
        }
        SessionsAdapter sessionsAdapter;
        if (adapter instanceof SessionsAdapter) {
            sessionsAdapter = (SessionsAdapter) adapter;
        } else {
            sessionsAdapter = null;
        }
        if (sessionsAdapter != null) {
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            Intrinsics.checkNotNullParameter(requireContext, "context");
            Intrinsics.checkNotNullParameter(sessions, "sessions");
            // Sessions are grouped under one header per day
            ArrayList<ListItem> newItems = new ArrayList<>();
            // Holds the day keys that already have a header; a header is added only the first time
            // a key appears, so sessions of one day stay under a single header only if the input
            // lists them together.
            ArrayList<String> dayKeys = new ArrayList<>();
            for (Session session : sessions) {
                String sessionDate = session.startDate;
                Intrinsics.checkNotNullParameter(sessionDate, "date");
                Date date;
                try {
                    Locale locale = Locale.getDefault();
                    // A string that fails to parse, or parses to null, becomes the epoch date, so
                    // such sessions are grouped under that day's header.
                    date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", locale).parse(sessionDate);
                    if (date == null) {
                        date = new Date(0L);
                    }
                } catch (ParseException e) {
                    date = new Date(0L);
                }
                Intrinsics.checkNotNullParameter(date, "date");
                Locale locale = Locale.getDefault();
                String pattern = "EEEE dd MMMM";
                // The key leaves out the year, so two dates in different years with the same
                // weekday, day and month share one key and one header.
                String dayKey = new SimpleDateFormat("EEEE dd MMMM", locale).format(date);
                Intrinsics.checkNotNullExpressionValue(dayKey, "parser.format(date)");
                if (!dayKeys.contains(dayKey)) {
                    // The label starts as the "today" wording and keeps it only when the date is
                    // today.
                    String label = requireContext.getString(R.string.common_today);
                    Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.common_today)");
                    String yesterdayLabel = requireContext.getString(R.string.common_yesterday);
                    Intrinsics.checkNotNullExpressionValue(yesterdayLabel, "context.getString(R.string.common_yesterday)");
                    Intrinsics.checkNotNullParameter(date, "date");
                    Intrinsics.checkNotNullParameter(label, "todayWording");
                    Intrinsics.checkNotNullParameter(yesterdayLabel, "yesterdayWording");
                    Locale headerLocale = Locale.getDefault();
                    SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", headerLocale);
                    Calendar calendar = Calendar.getInstance();
                    if (!DateUtils.isToday(date.getTime())) {
                        // Adding 86,400,000 ms (24 hours) moves the date forward one day; if that
                        // lands on today, the date was yesterday. For example, a session at 23:00
                        // yesterday becomes 23:00 today, so the "yesterday" wording is used.
                        if (DateUtils.isToday(date.getTime() + 86400000L)) {
                            label = yesterdayLabel;
                        } else {
                            // The year is added only when the date's year differs from the current
                            // year, so dates in this year read as weekday, day and month, and
                            // older ones also show the year.
                            if (!Intrinsics.areEqual(yearFormat.format(date), String.valueOf(calendar.get(Calendar.YEAR)))) {
                                pattern = "EEEE dd MMMM yyyy";
                            }
                            label = new SimpleDateFormat(pattern, headerLocale).format(date);
                            Intrinsics.checkNotNullExpressionValue(label, "SimpleDateFormat(pattern\u2026            .format(date)");
                        }
                    }
                    // Makes the first letter uppercase for locales that write weekday names in
                    // lowercase, so a label starting with "lundi" becomes "Lundi"; an empty label
                    // is left as it is.
                    if (label.length() > 0) {
                        StringBuilder builder = new StringBuilder();
                        char firstChar = label.charAt(0);
                        String first;
                        if (Character.isLowerCase(firstChar)) {
                            Locale capitalizeLocale = Locale.getDefault();
                            Intrinsics.checkNotNullExpressionValue(capitalizeLocale, "getDefault()");
                            first = CharsKt.titlecase(firstChar, capitalizeLocale);
                        } else {
                            first = String.valueOf(firstChar);
                        }
                        StringBuilder withFirst = builder.append(first);
                        String rest = label.substring(1);
                        Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                        label = withFirst.append(rest).toString();
                    }
                    // The header goes in before the first session row of its day, and the key is
                    // recorded so later sessions of that day add no new header.
                    newItems.add(new DateDividerItem(label));
                    dayKeys.add(dayKey);
                }
                newItems.add(new HistoryItem(session));
            }
            Intrinsics.checkNotNullParameter(newItems, "newSessions");
            // The adapter's list is cleared and refilled in place, then a full data-set change is
            // signalled, because the rows and headers may differ entirely from before.
            sessionsAdapter.sessions.clear();
            sessionsAdapter.sessions.addAll(newItems);
            sessionsAdapter.notifyDataSetChanged();
        }
        // The spinner is stopped even when no adapter is found.
        onVisibilityChanged(false);
    }

    @Override
    public void updateSession(Session uiSession) {
        Intrinsics.checkNotNullParameter(uiSession, "uiSession");
        RecyclerView adapterTarget;
        if (binding == null) {
            adapterTarget = null;
        } else {
            adapterTarget = binding.historyRv;
        }
        RecyclerView.Adapter adapter;
        if (adapterTarget == null) {
            adapter = null;
        } else {
            adapter = adapterTarget.getAdapter();
        }
        SessionsAdapter sessionsAdapter;
        if (adapter instanceof SessionsAdapter) {
            sessionsAdapter = (SessionsAdapter) adapter;
        } else {
            sessionsAdapter = null;
        }
        if (sessionsAdapter != null) {
            Intrinsics.checkNotNullParameter(uiSession, "uiSession");
            // The scan does not stop at a match, so with equal duplicates the last matching
            // position wins; matches use the session's equals.
            int index = -1;
            Iterator<ListItem> it = sessionsAdapter.sessions.iterator();
            int current_index = 0;
            while (it.hasNext()) {
                Object data = (Object)it.next();
                int i = current_index + 1;
                // The index can only be negative after counting past Integer.MAX_VALUE, and in
                // that case an overflow error is thrown.
                if (current_index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ListItem listTypeItem = (ListItem) data;
                if ((listTypeItem instanceof HistoryItem) && Intrinsics.areEqual(((HistoryItem) listTypeItem).session, uiSession)) {
                    index = current_index;
                }
                current_index = i;
            }
            if (index != -1) {
                HistoryItem item = (HistoryItem) sessionsAdapter.sessions.get(index);
                Objects.requireNonNull(item);
                Intrinsics.checkNotNullParameter(uiSession, "<set-?>");
                // Only the matched row is redrawn through notifyItemChanged, rather than the whole
                // list.
                item.session = uiSession;
                sessionsAdapter.notifyItemChanged(index);
            }
        }
        HistoryDetailViewModel viewModel = getViewModel();
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(uiSession, "uiSession");
        // The view model's current list is also patched, so applyFilters below reads the updated
        // session.
        ArrayList<Session> sessionsList = (ArrayList)viewModel.sessions.getValue();

        int index = -1;
        if (sessionsList != null) {
            int current_index = 0;
            Iterator<Session> it = sessionsList.iterator();
            while (it.hasNext()) {
                Object data = (Object)it.next();
                int i = current_index + 1;
                if (current_index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Session session = (Session) data;
                if (Intrinsics.areEqual((Session) session, uiSession)) {
                    index = current_index;
                }
                current_index = i;
            }
        }
        if (index != -1) {
            ArrayList<Session> sessions = (ArrayList)viewModel.sessions.getValue();
            if (sessions != null) {
                // The list is changed in place with no postValue, so observers of the sessions
                // LiveData are not notified; applyFilters reads the change directly.
                Session previous = sessions.set(index, uiSession);
            }
        }
        // Rebuilds the rows from the patched data, so a session that no longer matches the filters
        // is removed from view.
        applyFilters();
    }

    @Override
    public void onIndexChanged(int i, Function0<Unit> onConfirm) {
        FragmentActivity activity = requireActivity();
        BaseActivity baseActivity;
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        } else {
            baseActivity = null;
        }
        if (baseActivity != null) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(baseActivity, R.style.AlertDialogTheme);
            builder.setCancelable(false);
            builder.setTitle(R.string.common_information);
            builder.setMessage(i);
            builder.setPositiveButton(R.string.common_ok, new ConfirmClickListener(onConfirm));
            builder.show();
        }
    }

    @Override
    public void onFiltersChanged(HashMap<String, ArrayList<String>> filters) {
        Intrinsics.checkNotNullParameter(filters, "filters");
        HistoryDetailViewModel viewModel = getViewModel();
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(filters, "filters");
        // postValue hands the map to the main thread later, so the new filters reach observers
        // after this call returns, not during it.
        viewModel.clientsByKey.postValue(filters);
    }

    @Override
    public void applyFilters() {
        ArrayList<Session> sessionsList;
        sessionsList = getViewModel().sessions.getValue();
        // If the view model has no list yet, sessionList keeps its previous contents.
        if (sessionsList != null) {
            sessionList.clear();
            sessionList.addAll(sessionsList);
        }
        HashMap<String, ArrayList<String>> filtersMap;

        filtersMap = getViewModel().clientsByKey.getValue();
        if (filtersMap != null) {
            ArrayList<String> authModeList = filtersMap.get("AUTHENTICATION_MODE");
            if (authModeList != null) {
                if (!authModeList.isEmpty()) {
                    Iterable iterable = (Iterable) sessionList;
                    Collection<Session> sessionListCopy = new ArrayList<>();
                    for (Object value : iterable) {
                        Session session = (Session) value;
                        // Sessions are matched through the label text for their mode, so filter
                        // values must be those labels and not the raw modes.
                        if (authModeList.contains(AuthModeLabels.INSTANCE.modeLabel(session.authenticationMode))) {
                            sessionListCopy.add(session);
                        }
                    }
                    sessionList = (ArrayList<Session>) sessionListCopy;
                }
            }

            ArrayList<String> usernamesList = filtersMap.get("USERNAME");
            if (usernamesList != null) {
                if (!usernamesList.isEmpty()) {
                    Iterable iterable2 = (Iterable<Session>) sessionList;
                    Collection sessionListCopy2 = new ArrayList<>();
                    for (Object value2 : iterable2) {
                        Session session2 = (Session) value2;
                        if (usernamesList.contains(session2.username)) {
                            sessionListCopy2.add(value2);
                        }
                    }
                    sessionList = (ArrayList)sessionListCopy2;
                }
            }

            ArrayList<String> statusList = filtersMap.get("STATUS");
            if (statusList != null) {
                if (!statusList.isEmpty()) {
                    Iterable iterable3 = (Iterable<Session>) sessionList;
                    Collection sessionListCopy = new ArrayList<>();
                    for (Object statusValue : iterable3) {
                        Session uiSession = (Session) statusValue;
                        StatusLabels statusLabels = StatusLabels.INSTANCE;
                        Intrinsics.checkNotNullParameter(uiSession, "uiSession");

                        // A session with no reported date counts as ENDED and any other as
                        // REPORTED, and the label for that state is compared with the filter
                        // values.
                        if (statusList.contains(statusLabels.statusLabel(uiSession.reportedDate == null ? ReportState.ENDED : ReportState.REPORTED))) {
                            sessionListCopy.add(statusValue);
                        }
                    }

                    sessionList = (ArrayList<Session>) sessionListCopy;
                }
            }

            ArrayList<String> deviceList = filtersMap.get("DEVICE");
            if (deviceList != null) {
                if (!deviceList.isEmpty()) {
                    Iterable iterable5 = (Iterable<Session>) sessionList;
                    Collection sessionListCopy = (Collection)new ArrayList();
                    for (Object deviceValue : iterable5) {
                        Session uiSession = (Session) deviceValue;
                        DeviceInfo deviceInfo = uiSession.deviceInfo;
                        String device = null;
                        if (deviceInfo != null) {
                            device = deviceInfo.device;
                        }

                        // A session with no device info yields a null device, which is kept only
                        // if the filter list itself contains null.
                        if (CollectionsKt.contains(deviceList, device)) {
                            sessionListCopy.add(deviceValue);
                        }
                    }
                    sessionList = (ArrayList<Session>) sessionListCopy;
                }
            }

            ArrayList<String> osList = filtersMap.get("OS");
            if (osList != null) {
                if (!osList.isEmpty()) {
                    Iterable iterable6 = (Iterable<Session>) sessionList;
                    Collection sessionListCopy = new ArrayList();
                    for (Object osValue : iterable6) {
                        Session uiSession = (Session) osValue;
                        DeviceInfo deviceInfo = uiSession.deviceInfo;
                        String os = null;
                        if (deviceInfo != null) {
                            os = deviceInfo.os;
                        }

                        // As with the device filter, a missing device info yields null and passes
                        // only if null is in the list.
                        if (CollectionsKt.contains(osList, os)) {
                            sessionListCopy.add(osValue);
                        }
                    }
                    sessionList = (ArrayList<Session>) sessionListCopy;
                }
            }

            ArrayList<String> browserList = filtersMap.get("BROWSER");
            if (browserList != null) {
                if (!browserList.isEmpty()) {
                    Iterable iterable8 = (Iterable<Session>) sessionList;
                    Collection sessionListCopy = new ArrayList();
                    for (Object browserValue : iterable8) {
                        Session uiSession = (Session) browserValue;
                        DeviceInfo deviceInfo = uiSession.deviceInfo;
                        String browser = null;
                        if (deviceInfo != null) {
                            browser = deviceInfo.browser;
                        }

                        // Same null rule as the device and OS filters.
                        if (CollectionsKt.contains(browserList, browser)) {
                            sessionListCopy.add(browserValue);
                        }
                    }
                    sessionList = (ArrayList<Session>) sessionListCopy;
                }
            }

            ArrayList<String> clientList = filtersMap.get("CLIENTS");
            if (clientList != null) {
                if (!clientList.isEmpty()) {
                    Iterable iterable9 = (Iterable<Session>) sessionList;
                    // First pass: collects, without duplicates, each session that has at least one
                    // client whose name is in the filter list. For example, with the filter [A,
                    // B], a session with clients [A, C] matches and a session with [C] does not.
                    Collection sessionClientMatchList = new ArrayList();
                    for (Session uiSession : (Iterable<Session>) iterable9) {
                        Iterator<SessionClient> clientIterator = uiSession.clients.iterator();
                        while (clientIterator.hasNext()) {
                            SessionClient clientItem = clientIterator.next();
                            if (clientList.contains(clientItem.clientName) && !sessionClientMatchList.contains(uiSession)) {
                                sessionClientMatchList.add(uiSession);
                            }
                        }
                    }
                    Iterable matchCandidates = sessionList;
                    // Second pass: keeps sessionList's original order and keeps only the sessions
                    // collected above.
                    Collection acceptedSessions = new ArrayList();
                    for (Object value10 : matchCandidates) {
                        Session session = (Session) value10;
                        if (sessionClientMatchList.contains(session)) {
                            acceptedSessions.add(value10);
                        }
                    }
                    sessionList = (ArrayList)acceptedSessions;
                }
            }
            // The narrowed list is shown with day headers through setSessions.
            setSessions(sessionList);
        }
    }

    @Override
    public String getTitle() {
        Context context = getContext();
        // Returns null while the fragment has no context.
        return context == null ? null : context.getString(R.string.history_fragment_title);
    }

    @Override
    public int getTitleResId() {
        return R.string.history_fragment_title;
    }

    public final HistoryDetailViewModel getViewModel() {
        return (HistoryDetailViewModel) viewModelLazy.getValue();
    }

    @Override
    public boolean allowsBack() {
        Fragment fragment = navigationHost;
        boolean isMH = fragment != null && fragment.isVisible();
        if (isMH) {
            DialogFragment dialogFragment = navigationHost;
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container, so the caller attaches the returned root.
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        int viewId;

        TextView historyFilterTextView;
        SwipeRefreshLayout historySwipeRefreshLayout;
        RecyclerView historyRecyclerView;
        // viewId records each id before it is looked up, so if a lookup fails it still holds that
        // id; for example, a missing history_rv makes the exception name history_rv.
        ConstraintLayout historyFilterConstraintLayout = rootView.findViewById(viewId = R.id.history_filter_cl);
        if (historyFilterConstraintLayout != null && (historyFilterTextView = rootView.findViewById(viewId = R.id.history_filter_tv)) != null) {
            if ((historyRecyclerView = rootView.findViewById(viewId = R.id.history_rv)) != null && (historySwipeRefreshLayout = rootView.findViewById(viewId = R.id.history_srl)) != null) {
                binding = new FragmentHistoryBinding((ConstraintLayout) rootView, historyFilterConstraintLayout, historyFilterTextView, historyRecyclerView,
                        historySwipeRefreshLayout);
                return (View) (ConstraintLayout) rootView;
            }
        }
        String idName = rootView.getResources().getResourceName(viewId);
        // Fails fast with the resource name of the first required view that was not found, and
        // leaves binding unset.
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }
}
