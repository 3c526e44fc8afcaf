/*
 * Shows the settings screen, binds its layout by hand into SettingsBinding, and gives each row a
 * click listener that hands the work on. onCreateView must run first, because it fills binding;
 * onViewCreated reads binding to attach listeners, and onResume reads it to reflect notification
 * permission in the switch. onResume also creates the presenter once and registers the fragment on
 * the default EventBus. onDestroyView drops the binding, so later calls see null and skip view
 * work. As a SettingsView, the fragment also answers presenter callbacks such as the logout
 * confirmation.
 */
package app.settings;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.auth.model.UserDataStore;
import app.history.session.model.Session;
import app.ui.binding.SettingsBinding;
import app.wallet.settings.dialog.AbstractSettingsDialogFragment;

import fr.obrilio.esante.wallet.ciba.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements SettingsView so that the presenter it creates can drive dialogs, status messages and
 * loading state back on this fragment.
 */
public final class SettingsFragment extends AbstractSettingsDialogFragment implements SettingsView {

    /**
     * Null before onCreateView and after onDestroyView; every method that touches views checks it
     * first.
     */
    public SettingsBinding binding;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        // Looks up every view of the layout; the first missing id is reported below
        int id;
        // The labelled block lets any failed lookup jump past the SettingsBinding construction to
        // the error at the end, with id still holding the resource that was not found. Reaching
        // the return means all 32 lookups succeeded.
        bind:
        {
            id = R.id.settings_about_cl;
            ConstraintLayout aboutLayout = root.findViewById(id);
            if (aboutLayout == null) {
                break bind;
            }
            id = R.id.settings_about_tv;
            TextView aboutText = root.findViewById(id);
            if (aboutText == null) {
                break bind;
            }
            id = R.id.settings_account_card;
            CardView accountCard = root.findViewById(id);
            if (accountCard == null) {
                break bind;
            }
            id = R.id.settings_account_container_ll;
            LinearLayout accountContainer = root.findViewById(id);
            if (accountContainer == null) {
                break bind;
            }
            id = R.id.settings_account_section_cl;
            ConstraintLayout accountSectionLayout = root.findViewById(id);
            if (accountSectionLayout == null) {
                break bind;
            }
            id = R.id.settings_account_section_title_tv;
            TextView accountSectionTitle = root.findViewById(id);
            if (accountSectionTitle == null) {
                break bind;
            }
            id = R.id.settings_contact_support_email_cl;
            ConstraintLayout supportEmailLayout = root.findViewById(id);
            if (supportEmailLayout == null) {
                break bind;
            }
            id = R.id.settings_contact_support_email_tv;
            TextView supportEmailText = root.findViewById(id);
            if (supportEmailText == null) {
                break bind;
            }
            id = R.id.settings_contact_support_phone_cl;
            ConstraintLayout supportPhoneLayout = root.findViewById(id);
            if (supportPhoneLayout == null) {
                break bind;
            }
            id = R.id.settings_contact_support_phone_tv;
            TextView supportPhoneText = root.findViewById(id);
            if (supportPhoneText == null) {
                break bind;
            }
            id = R.id.settings_delete_wallet_cl;
            ConstraintLayout deleteWalletLayout = root.findViewById(id);
            if (deleteWalletLayout == null) {
                break bind;
            }
            id = R.id.settings_delete_wallet_tv;
            TextView deleteWalletText = root.findViewById(id);
            if (deleteWalletText == null) {
                break bind;
            }
            // A view of the wrong type at this id would not take the null branch; it fails with a
            // ClassCastException when findViewById's result is assigned.
            id = R.id.settings_information_about_tv;
            ImageView informationAboutIcon = root.findViewById(id);
            if (informationAboutIcon == null) {
                break bind;
            }
            id = R.id.settings_information_card;
            CardView informationCard = root.findViewById(id);
            if (informationCard == null) {
                break bind;
            }
            id = R.id.settings_information_container_ll;
            LinearLayout informationContainer = root.findViewById(id);
            if (informationContainer == null) {
                break bind;
            }
            id = R.id.settings_information_section_cl;
            ConstraintLayout informationSectionLayout = root.findViewById(id);
            if (informationSectionLayout == null) {
                break bind;
            }
            id = R.id.settings_information_section_title_tv;
            TextView informationSectionTitle = root.findViewById(id);
            if (informationSectionTitle == null) {
                break bind;
            }
            id = R.id.settings_logout_cl;
            ConstraintLayout logoutLayout = root.findViewById(id);
            if (logoutLayout == null) {
                break bind;
            }
            id = R.id.settings_logout_tv;
            TextView logoutText = root.findViewById(id);
            if (logoutText == null) {
                break bind;
            }
            id = R.id.settings_notification_toggle_cl;
            ConstraintLayout notificationToggleLayout = root.findViewById(id);
            if (notificationToggleLayout == null) {
                break bind;
            }
            id = R.id.settings_notification_toggle_switch;
            SwitchMaterial notificationSwitch = root.findViewById(id);
            if (notificationSwitch == null) {
                break bind;
            }
            id = R.id.settings_notification_toggle_tv;
            TextView notificationToggleText = root.findViewById(id);
            if (notificationToggleText == null) {
                break bind;
            }
            id = R.id.settings_refresh_token_cl;
            ConstraintLayout refreshTokenLayout = root.findViewById(id);
            if (refreshTokenLayout == null) {
                break bind;
            }
            id = R.id.settings_refresh_token_tv;
            TextView refreshTokenText = root.findViewById(id);
            if (refreshTokenText == null) {
                break bind;
            }
            id = R.id.settings_security_cl;
            ConstraintLayout securityLayout = root.findViewById(id);
            if (securityLayout == null) {
                break bind;
            }
            id = R.id.settings_security_tv;
            TextView securityText = root.findViewById(id);
            if (securityText == null) {
                break bind;
            }
            id = R.id.settings_services_card;
            CardView servicesCard = root.findViewById(id);
            if (servicesCard == null) {
                break bind;
            }
            id = R.id.settings_services_container_ll;
            LinearLayout servicesContainer = root.findViewById(id);
            if (servicesContainer == null) {
                break bind;
            }
            id = R.id.settings_services_section_cl;
            ConstraintLayout servicesSectionLayout = root.findViewById(id);
            if (servicesSectionLayout == null) {
                break bind;
            }
            id = R.id.settings_services_section_title_tv;
            TextView servicesSectionTitle = root.findViewById(id);
            if (servicesSectionTitle == null) {
                break bind;
            }
            id = R.id.settings_update_password_cl;
            ConstraintLayout updatePasswordLayout = root.findViewById(id);
            if (updatePasswordLayout == null) {
                break bind;
            }
            id = R.id.settings_update_password_tv;
            TextView updatePasswordText = root.findViewById(id);
            if (updatePasswordText == null) {
                break bind;
            }
            // The root is cast to ConstraintLayout, so the layout's top element must be one or
            // this throws ClassCastException. The views are passed in the order the
            // SettingsBinding constructor takes them.
            binding = new SettingsBinding((ConstraintLayout) root,
                    aboutLayout, aboutText, accountCard, accountContainer, accountSectionLayout,
                    accountSectionTitle, supportEmailLayout, supportEmailText, supportPhoneLayout, supportPhoneText,
                    deleteWalletLayout, deleteWalletText, informationAboutIcon, informationCard, informationContainer,
                    informationSectionLayout, informationSectionTitle, logoutLayout, logoutText,
                    notificationToggleLayout, notificationSwitch, notificationToggleText, refreshTokenLayout,
                    refreshTokenText, securityLayout, securityText, servicesCard,
                    servicesContainer, servicesSectionLayout, servicesSectionTitle, updatePasswordLayout,
                    updatePasswordText);
            return root;
        }
        // Reached only after a break. getResourceName turns the numeric id into its resource name
        // for the message, so a missing logout row is reported with settings_logout_cl in its full
        // name.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field releases the destroyed view hierarchy while the fragment instance
        // lives on, and makes the null checks elsewhere skip view updates.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is created on the first resume only, with the default DELETION action, and
        // is reused on later resumes.
        if (pinPresenter == null) {
            pinPresenter = new SettingsPresenterImpl(this);
        }
        // The default EventBus throws if a subscriber registers twice, so this check lets onResume
        // run repeatedly without that error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Without a context, for example when the fragment is detached, the whole notification
        // sync is skipped.
        Context context = getContext();
        if (context != null) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            boolean onState = notificationManager.areNotificationsEnabled();
            // On API 26 and later the app-wide setting is refined by the named channel: if that
            // channel exists and its importance is NONE, the state becomes off. For example,
            // notifications enabled but that channel blocked gives false, while a missing channel
            // leaves the app-wide value unchanged.
            if (onState && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
                NotificationChannel weChannel = notificationManager.getNotificationChannel("ESanteWallet");
                if (weChannel != null) {
                    onState = weChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                }
            }

            // The switch position is set from onState before tinting, so a permission changed in
            // system settings while away shows up when the user returns.
            if (binding != null) {
                SwitchCompat toggle = binding.toggle;
                if (toggle != null) {
                    toggle.setChecked(onState);
                }
            }

            // The state is stored through UserDataStore and the switch is tinted to match: pale
            // blue track and blue thumb when on, grey track and pale grey thumb when off.
            if (onState) {
                UserDataStore.setBooleanFlag(requireContext(), true, true);
                if (binding != null) {
                    SwitchCompat toggle = binding.toggle;
                    if (toggle != null) {
                        Drawable trackDrawable = toggle.getTrackDrawable();
                        if (trackDrawable != null) {
                            trackDrawable.setTint(ContextCompat.getColor(requireContext(), R.color.esante_pale_blue));
                        }
                    }
                }
                // These returns only end the tinting early; nothing else follows in onResume.
                if (binding == null) {
                    return;
                }
                SwitchCompat toggle = binding.toggle;
                if (toggle == null) {
                    return;
                }
                Drawable thumbDrawable = toggle.getThumbDrawable();
                if (thumbDrawable == null) {
                    return;
                }
                thumbDrawable.setTint(ContextCompat.getColor(requireContext(), R.color.esante_blue));
            } else {
                UserDataStore.setBooleanFlag(requireContext(), false, false);
                if (binding != null) {
                    SwitchCompat toggle = binding.toggle;
                    if (toggle != null) {
                        Drawable trackDrawable = toggle.getTrackDrawable();
                        if (trackDrawable != null) {
                            trackDrawable.setTint(ContextCompat.getColor(requireContext(), R.color.esante_grey));
                        }
                    }
                }
                if (binding == null) {
                    return;
                }
                SwitchCompat toggle = binding.toggle;
                if (toggle == null) {
                    return;
                }
                Drawable thumbDrawable = toggle.getThumbDrawable();
                if (thumbDrawable == null) {
                    return;
                }
                thumbDrawable.setTint(ContextCompat.getColor(requireContext(), R.color.esante_pale_grey));
            }
        }
    }

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void showSession(@NonNull Session uiSession) {
    }

    @Override
    public void setSessions(@NonNull ArrayList<Session> sessions) {

    }

    /**
     * The confirm button starts logout through LogoutAllClickListener; cancel has no listener, so
     * the dialog just closes.
     */
    @Override
    public void showLogoutConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        builder.setTitle(R.string.common_confirmation_title);
        builder.setMessage(R.string.settings_logout_dialog_message);
        builder.setPositiveButton(R.string.common_confirm, new LogoutAllClickListener(this));
        builder.setNegativeButton(R.string.common_cancel, null);
        builder.show();
    }

    /**
     * Reports logout success through showStatus, using the same title and message that
     * LogoutCallback shows for a 200 response.
     */
    @Override
    public void hideLoading() {
        showStatus(R.string.common_information, R.string.settings_logout_success);
    }

    @Nullable
    @Override
    public Integer getActionId() {
        // Returns a drawable id, the settings tab icon, boxed as an Integer.
        return R.drawable.ic_tabbar_settings;
    }

    @Nullable
    @Override
    public String getTitle() {
        // Returns null while the fragment is not attached, since no context is then available to
        // resolve the string.
        Context context = getContext();
        if (context == null) {
            return null;
        } else {
            return context.getString(R.string.settings_tabitem);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.settings_tabitem;
    }

    /**
     * Runs after onCreateView has filled binding, so the null checks normally pass; each row of
     * the binding gets its own listener holding this fragment.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (binding != null) {
            ViewGroup thirdItem = binding.thirdItem;
            if (thirdItem != null) {
                thirdItem.setOnClickListener(new DeleteClickListener(this));
            }
        }
        if (binding != null) {
            ViewGroup titleContainer = binding.titleContainer;
            if (titleContainer != null) {
                titleContainer.setOnClickListener(new AboutClickListener(this));
            }
        }
        if (binding != null) {
            ViewGroup lastItem = binding.lastItem;
            if (lastItem != null) {
                lastItem.setOnClickListener(new UpdatePasswordClickListener(this));
            }
        }
        if (binding != null) {
            ViewGroup secondItem = binding.secondItem;
            if (secondItem != null) {
                secondItem.setOnClickListener(new CallSupportClickListener(this));
            }
        }
        if (binding != null) {
            ViewGroup firstItem = binding.firstItem;
            if (firstItem != null) {
                firstItem.setOnClickListener(new ContactSupportClickListener(this));
            }
        }
        if (binding != null) {
            ViewGroup fourthItem = binding.fourthItem;
            if (fourthItem != null) {
                fourthItem.setOnClickListener(new LogoutClickListener(this));
            }
        }
        if (binding != null) {
            // The notification switch responds to plain clicks through HelpClickListener; its
            // checked state is set only in onResume.
            CompoundButton toggle = binding.toggle;
            if (toggle != null) {
                toggle.setOnClickListener(new HelpClickListener(this));
            }
        }
    }
}
