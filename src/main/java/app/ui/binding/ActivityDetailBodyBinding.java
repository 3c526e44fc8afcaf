/*
 * Binds the body of the activity detail screen, whose root view is an ActivityDetailBody. bind
 * looks up twenty-four views in a fixed order: the containers and titles for the authentication
 * mode, device, reported-at, services and session areas, then five section items, each followed by
 * the FrameLayout around it, then the services list. Each section item is wrapped in an
 * ActivityDetailItemBinding as soon as it is found. The first missing view ends bind with a
 * NullPointerException naming its resource. When every view is present, the binding keeps eleven
 * of them as fields, the root included.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.common.activities.views.ActivityDetailBody;

public final class ActivityDetailBodyBinding {

    @NonNull
    public final ActivityDetailBody rootView;

    @NonNull
    public final TextView authenticationModeValue;

    /**
     * The reported-at container is the only container kept as a field. The other containers and
     * all five FrameLayouts are required by bind but dropped after the check.
     */
    @NonNull
    public final ConstraintLayout reportedAtContainer;

    @NonNull
    public final TextView reportedAtValue;

    /**
     * Each of the five section fields wraps the item view found under its own id, for the browser,
     * date, device, duration and OS rows. Each is built before its FrameLayout is checked.
     */
    @NonNull
    public final ActivityDetailItemBinding browserSection;

    @NonNull
    public final ActivityDetailItemBinding dateSection;

    @NonNull
    public final ActivityDetailItemBinding deviceSection;

    @NonNull
    public final ActivityDetailItemBinding durationSection;

    @NonNull
    public final ActivityDetailItemBinding osSection;

    /**
     * Of the services views, only the list and its title are kept; the services container is
     * checked and then dropped.
     */
    @NonNull
    public final RecyclerView servicesList;

    @NonNull
    public final TextView servicesTitle;

    /**
     * Parameters follow the order of the lookups in bind, root first. Many neighbouring parameters
     * share a type, such as the TextViews and the FrameLayouts, so swapping two arguments still
     * compiles and stores the wrong view without any error. Keep the call and the signature in the
     * same order.
     */
    public ActivityDetailBodyBinding(
        @NonNull ActivityDetailBody rootView,
        @NonNull ConstraintLayout authenticationModeContainer,
        @NonNull TextView authenticationModeTitle,
        @NonNull TextView authenticationModeValue,
        @NonNull ConstraintLayout deviceContainer,
        @NonNull LinearLayout deviceSectionContainer,
        @NonNull TextView deviceTitle,
        @NonNull ConstraintLayout reportedAtContainer,
        @NonNull TextView reportedAtValue,
        @NonNull ActivityDetailItemBinding browserSection,
        @NonNull FrameLayout browserSectionFrame,
        @NonNull ActivityDetailItemBinding dateSection,
        @NonNull FrameLayout dateSectionFrame,
        @NonNull ActivityDetailItemBinding deviceSection,
        @NonNull FrameLayout deviceSectionFrame,
        @NonNull ActivityDetailItemBinding durationSection,
        @NonNull FrameLayout durationSectionFrame,
        @NonNull ActivityDetailItemBinding osSection,
        @NonNull FrameLayout osSectionFrame,
        @NonNull ConstraintLayout servicesContainer,
        @NonNull RecyclerView servicesList,
        @NonNull TextView servicesTitle,
        @NonNull ConstraintLayout sessionContainer,
        @NonNull LinearLayout sessionSectionContainer,
        @NonNull TextView sessionTitle) {
      this.rootView = rootView;
        this.authenticationModeValue = authenticationModeValue;
        this.reportedAtContainer = reportedAtContainer;
        this.reportedAtValue = reportedAtValue;
        this.browserSection = browserSection;
        this.dateSection = dateSection;
        this.deviceSection = deviceSection;
        this.durationSection = durationSection;
        this.osSection = osSection;
        this.servicesList = servicesList;
        this.servicesTitle = servicesTitle;
    }

    @NonNull
    public static ActivityDetailBodyBinding bind(@NonNull View rootView) {
      // id is reassigned before every lookup, so when a break leaves the block it still holds the
      // id of the view that was not found. For example, if only the date frame is missing, id is
      // activity_detail_section_item_date_fl when the exception is built.
      int id = R.id.activity_detail_authentication_mode_cl;
      // Leaving this block means the view with the current id is missing.
      missingId: {
        ConstraintLayout authenticationModeContainer = rootView.findViewById(id);
        if (authenticationModeContainer == null) {
          break missingId;
        }

        id = R.id.activity_detail_authentication_mode_title_tv;
        TextView authenticationModeTitle = rootView.findViewById(id);
        if (authenticationModeTitle == null) {
          break missingId;
        }

        id = R.id.activity_detail_authentication_mode_value_tv;
        TextView authenticationModeValue = rootView.findViewById(id);
        if (authenticationModeValue == null) {
          break missingId;
        }

        id = R.id.activity_detail_device_container_cl;
        ConstraintLayout deviceContainer = rootView.findViewById(id);
        if (deviceContainer == null) {
          break missingId;
        }

        id = R.id.activity_detail_device_section_container_cl;
        LinearLayout deviceSectionContainer = rootView.findViewById(id);
        if (deviceSectionContainer == null) {
          break missingId;
        }

        id = R.id.activity_detail_device_title_tv;
        TextView deviceTitle = rootView.findViewById(id);
        if (deviceTitle == null) {
          break missingId;
        }

        id = R.id.activity_detail_reported_at_cl;
        ConstraintLayout reportedAtContainer = rootView.findViewById(id);
        if (reportedAtContainer == null) {
          break missingId;
        }

        id = R.id.activity_detail_reported_at_tv;
        TextView reportedAtValue = rootView.findViewById(id);
        if (reportedAtValue == null) {
          break missingId;
        }

        id = R.id.activity_detail_section_item_browser;
        View browserSection = rootView.findViewById(id);
        if (browserSection == null) {
          break missingId;
        }

        // The item binding is made at once, before the frame lookup. Anything thrown by
        // ActivityDetailItemBinding.bind therefore escapes before the frame is checked and does
        // not pass through this method's missing-view message.
        ActivityDetailItemBinding browserSectionBinding = ActivityDetailItemBinding.bind(browserSection);

        id = R.id.activity_detail_section_item_browser_fl;
        FrameLayout browserSectionFrame = rootView.findViewById(id);
        if (browserSectionFrame == null) {
          break missingId;
        }

        id = R.id.activity_detail_section_item_date;
        View dateSection = rootView.findViewById(id);
        if (dateSection == null) {
          break missingId;
        }

        // Same sequence as the browser row: bind the date item, then check its frame.
        ActivityDetailItemBinding dateSectionBinding = ActivityDetailItemBinding.bind(dateSection);

        id = R.id.activity_detail_section_item_date_fl;
        FrameLayout dateSectionFrame = rootView.findViewById(id);
        if (dateSectionFrame == null) {
          break missingId;
        }

        id = R.id.activity_detail_section_item_device;
        View deviceSection = rootView.findViewById(id);
        if (deviceSection == null) {
          break missingId;
        }

        // Device row, in the same order: item binding first, then its frame.
        ActivityDetailItemBinding deviceSectionBinding = ActivityDetailItemBinding.bind(deviceSection);

        id = R.id.activity_detail_section_item_device_fl;
        FrameLayout deviceSectionFrame = rootView.findViewById(id);
        if (deviceSectionFrame == null) {
          break missingId;
        }

        id = R.id.activity_detail_section_item_duration;
        View durationSection = rootView.findViewById(id);
        if (durationSection == null) {
          break missingId;
        }

        // Duration row, in the same order as above.
        ActivityDetailItemBinding durationSectionBinding = ActivityDetailItemBinding.bind(durationSection);

        id = R.id.activity_detail_section_item_duration_fl;
        FrameLayout durationSectionFrame = rootView.findViewById(id);
        if (durationSectionFrame == null) {
          break missingId;
        }

        id = R.id.activity_detail_section_item_os;
        View osSection = rootView.findViewById(id);
        if (osSection == null) {
          break missingId;
        }

        // OS row; its frame is the last section lookup.
        ActivityDetailItemBinding osSectionBinding = ActivityDetailItemBinding.bind(osSection);

        id = R.id.activity_detail_section_item_os_fl;
        FrameLayout osSectionFrame = rootView.findViewById(id);
        if (osSectionFrame == null) {
          break missingId;
        }

        id = R.id.activity_detail_services_cl;
        ConstraintLayout servicesContainer = rootView.findViewById(id);
        if (servicesContainer == null) {
          break missingId;
        }

        id = R.id.activity_detail_services_rv;
        RecyclerView servicesList = rootView.findViewById(id);
        if (servicesList == null) {
          break missingId;
        }

        id = R.id.activity_detail_services_title_tv;
        TextView servicesTitle = rootView.findViewById(id);
        if (servicesTitle == null) {
          break missingId;
        }

        // None of the three session views is stored, yet each is required. Removing any of them
        // from the layout makes bind throw, even though no field holds it.
        id = R.id.activity_detail_session_container_cl;
        ConstraintLayout sessionContainer = rootView.findViewById(id);
        if (sessionContainer == null) {
          break missingId;
        }

        id = R.id.activity_detail_session_section_container_cl;
        LinearLayout sessionSectionContainer = rootView.findViewById(id);
        if (sessionSectionContainer == null) {
          break missingId;
        }

        id = R.id.activity_detail_session_title_tv;
        TextView sessionTitle = rootView.findViewById(id);
        if (sessionTitle == null) {
          break missingId;
        }

        // Reached only when all twenty-four lookups have succeeded. The cast requires the root to
        // be an ActivityDetailBody and throws ClassCastException otherwise, after every child has
        // already been found.
        return new ActivityDetailBodyBinding((ActivityDetailBody) rootView, authenticationModeContainer,
            authenticationModeTitle, authenticationModeValue, deviceContainer,
            deviceSectionContainer, deviceTitle, reportedAtContainer, reportedAtValue,
            browserSectionBinding, browserSectionFrame, dateSectionBinding, dateSectionFrame, deviceSectionBinding,
            deviceSectionFrame, durationSectionBinding, durationSectionFrame, osSectionBinding, osSectionFrame,
            servicesContainer, servicesList, servicesTitle, sessionContainer, sessionSectionContainer,
            sessionTitle);
      }
      // Reached only through a break. getResourceName expands the stored id to its full resource
      // name, so the message points at the exact missing view rather than showing a raw number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
