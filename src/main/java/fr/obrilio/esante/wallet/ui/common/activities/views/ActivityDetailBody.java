/*
 * Activity detail body view with labelled sections for date, duration, browser, OS and device,
 * plus a services title and an authentication mode value. When inflation finishes, onFinishInflate
 * binds the layout and writes the fixed section labels. The setters then fill in the values and do
 * nothing while the binding or a section is missing. setDuration formats its input according to
 * activityType, so setActivityType must be called before setDuration for the chosen format to
 * apply. A null browser, OS or device shows a shared unavailable text.
 */
package fr.obrilio.esante.wallet.ui.common.activities.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.ActivityDetailBodyBinding;
import app.auth.labels.AuthModeLabels;
import app.auth.model2.AuthMode;
import app.auth.model2.SessionTab;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import app.util.Texts;

public final class ActivityDetailBody extends LinearLayout {

    /**
     * Chooses how setDuration formats its input; it defaults to SESSION and is read only there.
     */
    @NonNull
    public SessionTab activityType = SessionTab.SESSION;
    /**
     * Null until onFinishInflate; each setter checks it and skips its view while it is absent.
     */
    public ActivityDetailBodyBinding binding;

    public ActivityDetailBody(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.binding = ActivityDetailBodyBinding.bind(this);

        // Each section's labelText gets a fixed string resource. The local is reset to null
        // between sections, so a missing section never receives the previous section's label.
        TextView label = null;
        if (binding != null && binding.dateSection != null) {
            label = binding.dateSection.labelText;
        }
        if (label != null) {
            label.setText(getContext().getString(R.string.activity_detail_date_label));
        }
        label = null;
        if (binding != null && binding.durationSection != null) {
            label = binding.durationSection.labelText;
        }
        if (label != null) {
            label.setText(getContext().getString(R.string.activity_detail_duration_label));
        }

        label = null;
        if (binding != null && binding.browserSection != null) {
            label = binding.browserSection.labelText;
        }
        if (label != null) {
            label.setText(getContext().getString(R.string.activity_detail_browser_label));
        }

        label = null;
        if (binding != null && binding.osSection != null) {
            label = binding.osSection.labelText;
        }
        if (label != null) {
            label.setText(getContext().getString(R.string.activity_detail_os_label));
        }

        label = null;
        if (binding != null && binding.deviceSection != null) {
            label = binding.deviceSection.labelText;
        }
        if (label != null) {
            label.setText(getContext().getString(R.string.activity_detail_device_label));
        }
    }

    /**
     * The count passes through Texts.pluralSuffix before being used as the format argument.
     */
    public final void setServicesTitle(int servicesNumber) {
        TextView titleView = binding == null ? null : binding.servicesTitle;
        if (titleView != null) {
            titleView.setText(getContext()
                    .getString(R.string.activity_detail_services_section_title,
                            Texts.pluralSuffix(servicesNumber)));
        }
    }

    public final void setDate(@NonNull String date) {
        TextView valueView = null;
        if (binding != null && binding.dateSection != null) {
            valueView = binding.dateSection.valueText;
        }
        if (valueView != null) {
            valueView.setText(date);
        }
    }

    public final void setDuration(@NonNull String duration) {
        TextView valueView = null;
        if (binding != null && binding.durationSection != null) {
            valueView = binding.durationSection.valueText;
        }
        if (valueView != null) {
            // Starts as the raw input, which ordinal 0 shows unchanged.
            String durationText = duration;
            switch (activityType.ordinal()) {
                case 0:
                    // shown as given
                    break;
                // Ordinal 1 reads the input as a time of day and rewrites it. For example,
                // "01:07:00" gives hours 1 and minutes 7, so the text is "1 " plus the hours
                // wording, then " 7 " plus the minutes wording with an s appended.
                case 1: {
                    // "HH:mm:ss" turned into a readable hours / minutes text
                    Date date;
                    try {
                        // A null or unparseable value falls back to local midnight rather than failing.
                        date = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(duration);
                        if (date == null) {
                            date = localMidnight();
                        }
                    } catch (ParseException e) {
                        date = localMidnight();
                    }
                    String hoursWording = getContext().getString(R.string.common_hours);
                    String minutesWording = getContext().getString(R.string.common_minutes);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int hours = calendar.get(Calendar.HOUR_OF_DAY);
                    int minutes = calendar.get(Calendar.MINUTE);
                    // A value with no hours and under five minutes, such as "00:03:10" or the
                    // midnight fallback, becomes a fixed text and skips the wording below.
                    if (hours == 0 && minutes >= 0 && minutes < 5) {
                        durationText = "< 5 minutes";
                        break;
                    }
                    String text = "";
                    // A zero part is left out, so "02:00:00" yields only the hours part, with an s
                    // appended because 2 is above 1.
                    if (hours != 0) {
                        text = hours + " " + (hours > 1 ? hoursWording + "s" : hoursWording);
                    }
                    if (minutes > 0) {
                        text = text + ' ' + minutes + ' ' + (minutes > 1 ? minutesWording + "s" : minutesWording);
                    }
                    // Trimming removes the leading space added when the hours part is empty, as
                    // for "00:45:00".
                    durationText = StringsKt.trim(text).toString();
                    break;
                }
                // An activityType whose ordinal is neither 0 nor 1 throws instead of showing a
                // value.
                default:
                    throw new NoWhenBranchMatchedException();
            }
            valueView.setText(durationText);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void setOs(@Nullable String os) {
        TextView valueView = null;
        if (binding != null && binding.osSection != null) {
            valueView = binding.osSection.valueText;
        }
        if (valueView != null) {
            // A null value shows the shared unavailable text instead of leaving the field empty.
            valueView.setText(os == null ? getContext().getString(R.string.common_information_unavailable) : os);
        }
    }

    public final void setDevice(@Nullable String device) {
        TextView valueView = null;
        if (binding != null && binding.deviceSection != null) {
            valueView = binding.deviceSection.valueText;
        }
        if (valueView != null) {
            valueView.setText(device == null ? getContext().getString(R.string.common_information_unavailable) : device);
        }
    }

    public final void setBrowser(@Nullable String browser) {
        TextView valueView = null;
        if (binding != null && binding.browserSection != null) {
            valueView = binding.browserSection.valueText;
        }
        if (valueView != null) {
            valueView.setText(browser == null ? getContext().getString(R.string.common_information_unavailable) : browser);
        }
    }

    public final void setAuthenticationMode(@Nullable AuthMode authMode) {
        TextView valueView = null;
        if (binding != null) {
            valueView = binding.authenticationModeValue;
        }
        if (valueView != null) {
            // A null mode is passed to AuthModeLabels as it is, which decides the label shown.
            valueView.setText(AuthModeLabels.INSTANCE.modeLabel(authMode));
        }
    }

    /**
     * Clearing every field yields the Calendar's base time, midnight of its epoch day in the
     * default zone. setDuration therefore reads zero hours and zero minutes from it and shows the
     * under-five-minutes text.
     */
    private static Date localMidnight() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        return calendar.getTime();
    }

    public final SessionTab getActivityType() {
        return this.activityType;
    }

    public final void setActivityType(SessionTab sessionTab) {
        this.activityType = sessionTab;
    }
}
