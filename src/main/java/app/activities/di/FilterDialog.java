/*
 * Shows a dialog anchored to the bottom of the screen in which the user picks filter values for a
 * session history, one chip group per category. onCreateView binds the layout. onViewCreated then
 * derives each category's distinct values from the sessions, builds the chips through
 * addCategoryChips and wires the close, apply and reset controls. Chip toggles only edit
 * pendingFilters through FilterChipCheckListener; ApplyClickListener copies them into
 * appliedFilters, the map supplied by the caller, and notifies callback. When no category has at
 * least two values, the dialog closes itself and reports an empty-filter message to callback.
 */
package app.activities.di;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.ui.binding.DialogHistoryFilterBinding;
import app.auth.labels.AuthModeLabels;
import app.auth.labels.StatusLabels;
import app.auth.model2.AuthMode;
import app.auth.model2.ReportState;
import app.ui.callback.IndexCallback;
import app.history.detail.HistoryView;
import app.history.session.model.SessionClient;
import app.history.session.model.DeviceInfo;
import app.history.session.model.Session;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.chip.ChipGroup;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import app.util.Views;

public final class FilterDialog extends DialogFragment {
    /**
     * Set in onCreateView; every later view access goes through it and is skipped while it is
     * null.
     */
    public DialogHistoryFilterBinding binding;
    /**
     * Assigned from outside; while it is null, applying filters and the empty-filter message reach
     * no one.
     */
    public HistoryView callback;
    /**
     * Counts only the categories actually added to the layout, those with at least two values; if
     * it is still zero after onViewCreated, the dialog closes.
     */
    public int categoryCount;
    public final ArrayList<Session> sessions;
    /**
     * The caller's map, edited in place: addCategoryChips adds an empty list for each missing
     * category, and ApplyClickListener overwrites categories with the pending lists.
     */
    public final HashMap<String, ArrayList<String>> appliedFilters;
    /**
     * The selection being edited while the dialog is open. It starts empty and gets one list per
     * category from addCategoryChips, seeded with the applied values that received a chip. It then
     * changes on every chip toggle.
     */
    public final HashMap<String, ArrayList<String>> pendingFilters;

    /**
     * Used when the system recreates the dialog: with no sessions it offers no category and
     * closes itself.
     */
    public FilterDialog() {
        this(new ArrayList<>(), new HashMap<>());
    }

    /**
     * Both collections are kept by reference, not copied.
     */
    public FilterDialog(ArrayList<Session> sessions, HashMap<String, ArrayList<String>> appliedFilters) {
        Intrinsics.checkNotNullParameter(sessions, "sessions");
        Intrinsics.checkNotNullParameter(appliedFilters, "appliedFilters");
        this.sessions = sessions;
        this.appliedFilters = appliedFilters;
        this.pendingFilters = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_history_filter, container, false);
        // Binds the layout by hand, failing with the id of the first missing view.
        int id = R.id.history_filter_close_iv;
        ImageView close = (ImageView) view.findViewById(R.id.history_filter_close_iv);
        if (close != null) {
            id = R.id.history_filter_content_ll;
            LinearLayout content = (LinearLayout) view.findViewById(R.id.history_filter_content_ll);
            if (content != null) {
                id = R.id.history_filter_content_sv;
                ScrollView contentScroll = (ScrollView) view.findViewById(R.id.history_filter_content_sv);
                if (contentScroll != null) {
                    id = R.id.history_filter_header_cl;
                    ConstraintLayout header = (ConstraintLayout) view.findViewById(R.id.history_filter_header_cl);
                    if (header != null) {
                        id = R.id.history_filter_reset_tv;
                        TextView reset = (TextView) view.findViewById(R.id.history_filter_reset_tv);
                        if (reset != null) {
                            id = R.id.history_filter_title_tv;
                            TextView title = (TextView) view.findViewById(R.id.history_filter_title_tv);
                            if (title != null) {
                                id = R.id.history_filter_validate_btn;
                                Button validate = (Button) view.findViewById(R.id.history_filter_validate_btn);
                                if (validate != null) {
                                    // The inflated root itself must be a ConstraintLayout for this
                                    // cast.
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    DialogHistoryFilterBinding binding2 = new DialogHistoryFilterBinding(root, close, content,
                                            contentScroll, header, reset, title, validate);
                                    this.binding = binding2;
                                    if (binding2 == null) {
                                        return null;
                                    }
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the theme changes.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    /**
     * Adds one category to the layout and prepares both filter maps for it; map holds the distinct
     * values per category key. Each value gets one checkable chip, checked when the value is
     * already in appliedFilters. Each chip also gets a FilterChipCheckListener tied to this
     * category and value.
     */
    public final void addCategoryChips(String category, HashMap<String, List<String>> map) {
        ArrayList<String> arrayList = this.appliedFilters.get(category);
        boolean isEmpty = true;
        // Both maps get a list for the category even when no chip is built, so
        // FilterChipCheckListener and ApplyClickListener always find one.
        if (arrayList == null) {
            this.appliedFilters.put(category, new ArrayList<>());
        }
        if (this.pendingFilters.get(category) == null) {
            this.pendingFilters.put(category, new ArrayList<>());
        }
        List<String> list = map.get(category);
        if (list != null && !list.isEmpty()) {
            isEmpty = false;
        }
        // A missing or empty value list builds nothing further and leaves categoryCount unchanged.
        if (!isEmpty) {
            ChipGroup viewGroup = new ChipGroup(requireContext(), null);
            // MATCH_PARENT width and WRAP_CONTENT height; the chips below use WRAP_CONTENT for
            // both.
            viewGroup.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            List<String> list2 = map.get(category);
            if (list2 != null) {
                Iterator<String> it = list2.iterator();
                while (it.hasNext()) {
                    String category2 = (String) it.next();
                    Chip chip = new Chip(requireContext(), null);
                    chip.setChipDrawable(ChipDrawable.createFromAttributes(requireContext(), null, 0, R.style.history_filter_chip));
                    chip.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                    chip.setText(category2);
                    chip.setCheckable(true);
                    ArrayList<String> arrayList2 = this.appliedFilters.get(category);
                    // The chip is checked before its listener is attached, so this does not fire
                    // FilterChipCheckListener. Instead the value is copied into pendingFilters by
                    // hand. Without that copy, Apply would replace the applied list with one
                    // lacking the value.
                    if (arrayList2 != null && arrayList2.contains(category2)) {
                        chip.setChecked(true);
                        ArrayList<String> arrayList3 = this.pendingFilters.get(category);
                        if (arrayList3 != null) {
                            // This runs before the size check below, so a single-value category
                            // that was applied keeps its value in pendingFilters even though its
                            // chip is never shown. For example, USERNAME with only "A", where "A"
                            // was applied, stays filtered after Apply.
                            arrayList3.add(category2);
                        }
                        chip.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.esante_white));
                    }
                    chip.setOnCheckedChangeListener(new FilterChipCheckListener(this, category, category2));
                    viewGroup.addView(chip);
                }
            }
            // The category is only shown when it offers more than one value.
            List<String> list3 = map.get(category);
            if (list3 != null && list3.size() > 1) {
                TextView textView = new TextView(requireContext(), null, 0, R.style.history_filter_category);
                textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                ContextProvider contextProvider = ContextProvider.instance;
                Intrinsics.checkNotNullParameter(category, "category");
                String str = null;
                // The header text comes from the category key; a key not listed here leaves the
                // header text null.
                switch (category) {
                    case "AUTHENTICATION_MODE":
                        str = contextProvider.getContext().getString(R.string.history_filter_authentication_mode);
                        break;
                    case "OS":
                        str = contextProvider.getContext().getString(R.string.history_filter_os);
                        break;
                    case "DEVICE":
                        str = contextProvider.getContext().getString(R.string.history_filter_device);
                        break;
                    case "BROWSER":
                        str = contextProvider.getContext().getString(R.string.history_filter_browser);
                        break;
                    case "USERNAME":
                        str = contextProvider.getContext().getString(R.string.history_filter_username);
                        break;
                    case "CLIENTS":
                        str = contextProvider.getContext().getString(R.string.history_filter_clients);
                        break;
                    case "STATUS":
                        str = contextProvider.getContext().getString(R.string.history_filter_status);
                        break;
                    default:
                        break;
                }
                textView.setText(str);
                DialogHistoryFilterBinding dialogHistoryFilterBinding = this.binding;
                LinearLayout linearLayout;
                if (!(dialogHistoryFilterBinding == null || (linearLayout = dialogHistoryFilterBinding.content) == null)) {
                    linearLayout.addView(textView);
                }
                DialogHistoryFilterBinding dialogHistoryFilterBinding2 = this.binding;
                LinearLayout linearLayout2;
                if (!(dialogHistoryFilterBinding2 == null || (linearLayout2 = dialogHistoryFilterBinding2.content) == null)) {
                    linearLayout2.addView(viewGroup);
                }
                this.categoryCount++;
            }
        }
    }

    @Override
    public void onResume() {
        Window window;
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog == null) {
            window = null;
        } else {
            window = dialog.getWindow();
        }
        if (window != null) {
            // Views.screenSize supplies width and height as a Pair; with no window or no size, the
            // default dialog layout is kept.
            Pair windowSize = Views.screenSize(window);
            if (windowSize != null) {
                // Full width, 90% of the height, anchored to the bottom.
                window.setLayout((int) (((Number) windowSize.getFirst()).doubleValue() * 1.0d), (int) (((Number) windowSize.getSecond()).doubleValue() * 0.9d));
                // 80 is Gravity.BOTTOM; for example, a 1080 by 2400 size gives a 1080 by 2160
                // window.
                window.setGravity(80);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ImageView imageView;
        LinearLayout linearLayout;
        TextView textView;
        Button button;
        Intrinsics.checkNotNullParameter(view, "view");
        DialogHistoryFilterBinding dialogHistoryFilterBinding = this.binding;
        // Close only dismisses, so pending chip changes are dropped because nothing copies them.
        if (!(dialogHistoryFilterBinding == null || (imageView = dialogHistoryFilterBinding.close) == null)) {
            imageView.setOnClickListener(new DismissClickListener(this));
        }
        // Maps each category key to its distinct values; distinct keeps the first occurrence of
        // each value in session order.
        HashMap<String, List<String>> hashMap = new HashMap<>();
        Iterable<Session> sessions2 = this.sessions;
        ArrayList<String> arrayList = new ArrayList<>();
        for (Session uiSession : sessions2) {
            AuthModeLabels authModeLabels = AuthModeLabels.INSTANCE;
            String str = null;
            AuthMode authMode = uiSession.authenticationMode;
            if (authMode != null) {
                // Only the first two AuthMode constants have labels; a session with another mode,
                // or none, adds no value.
                switch (authMode.ordinal()) {
                    case 0:
                        str = authModeLabels.getContext().getString(R.string.activity_authentication_mode_card);
                        break;
                    case 1:
                        str = authModeLabels.getContext().getString(R.string.activity_authentication_mode_mobile);
                        break;
                }
            }
            if (str != null) {
                arrayList.add(str);
            }
        }
        hashMap.put("AUTHENTICATION_MODE", CollectionsKt.distinct(arrayList));
        Iterable<Session> sessions3 = this.sessions;
        ArrayList<String> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sessions3, 10));
        for (Session uiSession2 : sessions3) {
            arrayList2.add(uiSession2.username);
        }
        hashMap.put("USERNAME", CollectionsKt.distinct(arrayList2));
        Iterable<Session> sessions4 = this.sessions;
        ArrayList<String> arrayList3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sessions4, 10));
        for (Session uiSession3 : sessions4) {
            StatusLabels statusLabels = StatusLabels.INSTANCE;
            Intrinsics.checkNotNullParameter(uiSession3, "uiSession");
            // A session with a reportedDate is labelled REPORTED and any other ENDED, so this
            // category has at most two values.
            arrayList3.add(statusLabels.statusLabel(uiSession3.reportedDate == null ? ReportState.ENDED : ReportState.REPORTED));
        }
        hashMap.put("STATUS", CollectionsKt.distinct(arrayList3));
        Iterable<Session> sessions5 = this.sessions;
        ArrayList<String> arrayList4 = new ArrayList<>();
        for (Session uiSession4 : sessions5) {
            // Sessions without deviceInfo, or without this field, add nothing; the same rule holds
            // for OS and browser below.
            DeviceInfo deviceInfo = uiSession4.deviceInfo;
            String device;
            if (deviceInfo == null) {
                device = null;
            } else {
                device = deviceInfo.device;
            }
            if (device != null) {
                arrayList4.add(device);
            }
        }
        hashMap.put("DEVICE", CollectionsKt.distinct(arrayList4));
        Iterable<Session> sessions6 = this.sessions;
        ArrayList<String> arrayList5 = new ArrayList<>();
        for (Session uiSession5 : sessions6) {
            DeviceInfo deviceInfo = uiSession5.deviceInfo;
            String os;
            if (deviceInfo == null) {
                os = null;
            } else {
                os = deviceInfo.os;
            }
            if (os != null) {
                arrayList5.add(os);
            }
        }
        hashMap.put("OS", CollectionsKt.distinct(arrayList5));
        Iterable<Session> sessions7 = this.sessions;
        ArrayList<String> arrayList6 = new ArrayList<>();
        for (Session uiSession6 : sessions7) {
            DeviceInfo deviceInfo = uiSession6.deviceInfo;
            String browser;
            if (deviceInfo == null) {
                browser = null;
            } else {
                browser = deviceInfo.browser;
            }
            if (browser != null) {
                arrayList6.add(browser);
            }
        }
        hashMap.put("BROWSER", CollectionsKt.distinct(arrayList6));
        Iterable<Session> sessions8 = this.sessions;
        ArrayList<List<String>> arrayList7 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sessions8, 10));
        // The client names of all sessions are flattened into one list; for example, sessions with
        // clients [a, b] and [b, c] give a, b, c after distinct.
        for (Session uiSession7 : sessions8) {
            Iterable<SessionClient> clients = uiSession7.clients;
            ArrayList<String> clientNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(clients, 10));
            for (SessionClient client : clients) {
                clientNames.add(client.clientName);
            }
            arrayList7.add(clientNames);
        }
        Intrinsics.checkNotNullParameter(arrayList7, "<this>");
        ArrayList<String> allClientNames = new ArrayList<>();
        for (List<String> clientNames : arrayList7) {
            CollectionsKt.addAll(allClientNames, clientNames);
        }
        hashMap.put("CLIENTS", CollectionsKt.distinct(allClientNames));
        // The call order fixes the on-screen order of the categories, and each call increments
        // categoryCount only for a category it shows.
        addCategoryChips("USERNAME", hashMap);
        addCategoryChips("AUTHENTICATION_MODE", hashMap);
        addCategoryChips("STATUS", hashMap);
        addCategoryChips("CLIENTS", hashMap);
        addCategoryChips("DEVICE", hashMap);
        addCategoryChips("OS", hashMap);
        addCategoryChips("BROWSER", hashMap);
        // With no category of two or more values there is nothing to choose, so the dialog closes
        // and the callback receives the history_filter_empty string resource. The remaining setup
        // below still runs.
        if (this.categoryCount == 0) {
            dismiss();
            IndexCallback indexCallback = this.callback;
            if (indexCallback != null) {
                indexCallback.onIndexChanged(R.string.history_filter_empty, null);
            }
        }
        DialogHistoryFilterBinding dialogHistoryFilterBinding2 = this.binding;
        if (!(dialogHistoryFilterBinding2 == null || (linearLayout = dialogHistoryFilterBinding2.content) == null)) {
            linearLayout.invalidate();
        }
        DialogHistoryFilterBinding dialogHistoryFilterBinding3 = this.binding;
        if (!(dialogHistoryFilterBinding3 == null || (button = dialogHistoryFilterBinding3.validate) == null)) {
            // Apply and reset are wired only after the chips exist, since reset walks the chip
            // groups built above.
            button.setOnClickListener(new ApplyClickListener(this));
        }
        DialogHistoryFilterBinding dialogHistoryFilterBinding4 = this.binding;
        if (dialogHistoryFilterBinding4 != null && (textView = dialogHistoryFilterBinding4.reset) != null) {
            textView.setOnClickListener(new ClearChipsClickListener(this));
        }
    }
}
