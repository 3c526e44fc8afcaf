/*
 * Builds the main about screen. onCreateView inflates the layout, checks that each required child
 * view exists and wraps them all in a MainScreenBinding, or fails naming the first missing view.
 * onViewCreated then creates an AboutPresenter with this fragment as its view, sets the header
 * title and the installed version name, and wires click listeners that forward to the presenter or
 * trigger back navigation. The presenter calls back into showError and setLoading; loading changes
 * leave as DialogState events on the default EventBus. The binding exists only between
 * onCreateView and onDestroyView.
 */
package app.about.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import f.a.a.a.m.dialog.DialogState;
import app.ui.base.PickerFragment;
import app.ui.binding.HeaderStackBinding;
import app.ui.binding.MainScreenBinding;

import fr.obrilio.esante.wallet.ciba.R;

/**
 * Serves as the AboutView the presenter reports to, and as the holder of binding and actions that
 * the click listeners read.
 */
public final class AboutMainFragment extends PickerFragment implements AboutView {
    /**
     * Assigned only when every lookup in onCreateView succeeds and reset to null in onDestroyView,
     * so it is null whenever no view exists.
     */
    public MainScreenBinding binding;
    /**
     * Created in onViewCreated; each click listener does nothing while it is still null.
     */
    public AboutActions actions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.about_main_fragment, container, false);
        // Each required child view is looked up in turn; the first missing one is reported by its id
        int missingId = R.id.about_application_card;
        // Each break leaves the block with missingId naming the view just searched; e.g. if
        // about_cgu_tv is absent, missingId is R.id.about_cgu_tv at the break and the exception
        // below reports that name.
        lookup:
        {
            CardView aboutApplicationCard = (CardView) rootView.findViewById(R.id.about_application_card);
            if (aboutApplicationCard == null) break lookup;
            missingId = R.id.about_application_container_ll;
            LinearLayout aboutApplicationContainerLl = (LinearLayout) rootView.findViewById(R.id.about_application_container_ll);
            if (aboutApplicationContainerLl == null) break lookup;
            missingId = R.id.about_application_section_cl;
            ConstraintLayout aboutApplicationSectionCl = (ConstraintLayout) rootView.findViewById(R.id.about_application_section_cl);
            if (aboutApplicationSectionCl == null) break lookup;
            missingId = R.id.about_application_title_tv;
            TextView aboutApplicationTitleTv = (TextView) rootView.findViewById(R.id.about_application_title_tv);
            if (aboutApplicationTitleTv == null) break lookup;
            missingId = R.id.about_cgu_cl;
            ConstraintLayout aboutCguCl = (ConstraintLayout) rootView.findViewById(R.id.about_cgu_cl);
            if (aboutCguCl == null) break lookup;
            missingId = R.id.about_cgu_tv;
            TextView aboutCguTv = (TextView) rootView.findViewById(R.id.about_cgu_tv);
            if (aboutCguTv == null) break lookup;
            missingId = R.id.about_container_cl;
            ConstraintLayout aboutContainerCl = (ConstraintLayout) rootView.findViewById(R.id.about_container_cl);
            if (aboutContainerCl == null) break lookup;
            missingId = R.id.about_header;
            View aboutHeaderView = rootView.findViewById(R.id.about_header);
            if (aboutHeaderView == null) break lookup;
            // The header is an included layout, so it is wrapped in its own HeaderStackBinding
            // instead of being passed as a plain view.
            HeaderStackBinding aboutHeader = HeaderStackBinding.bind(aboutHeaderView);
            missingId = R.id.about_legal_information_card;
            CardView aboutLegalInformationCard = (CardView) rootView.findViewById(R.id.about_legal_information_card);
            if (aboutLegalInformationCard == null) break lookup;
            missingId = R.id.about_legal_information_section_cl;
            ConstraintLayout aboutLegalInformationSectionCl = (ConstraintLayout) rootView.findViewById(R.id.about_legal_information_section_cl);
            if (aboutLegalInformationSectionCl == null) break lookup;
            missingId = R.id.about_legal_information_title_tv;
            TextView aboutLegalInformationTitleTv = (TextView) rootView.findViewById(R.id.about_legal_information_title_tv);
            if (aboutLegalInformationTitleTv == null) break lookup;
            missingId = R.id.about_legal_notice_cl;
            ConstraintLayout aboutLegalNoticeCl = (ConstraintLayout) rootView.findViewById(R.id.about_legal_notice_cl);
            if (aboutLegalNoticeCl == null) break lookup;
            missingId = R.id.about_legal_notice_tv;
            TextView aboutLegalNoticeTv = (TextView) rootView.findViewById(R.id.about_legal_notice_tv);
            if (aboutLegalNoticeTv == null) break lookup;
            missingId = R.id.about_rate_cl;
            ConstraintLayout aboutRateCl = (ConstraintLayout) rootView.findViewById(R.id.about_rate_cl);
            if (aboutRateCl == null) break lookup;
            missingId = R.id.about_rate_tv;
            TextView aboutRateTv = (TextView) rootView.findViewById(R.id.about_rate_tv);
            if (aboutRateTv == null) break lookup;
            missingId = R.id.about_version_cl;
            ConstraintLayout aboutVersionCl = (ConstraintLayout) rootView.findViewById(R.id.about_version_cl);
            if (aboutVersionCl == null) break lookup;
            missingId = R.id.about_version_name_tv;
            TextView aboutVersionNameTv = (TextView) rootView.findViewById(R.id.about_version_name_tv);
            if (aboutVersionNameTv == null) break lookup;
            missingId = R.id.about_version_tv;
            TextView aboutVersionTv = (TextView) rootView.findViewById(R.id.about_version_tv);
            if (aboutVersionTv == null) break lookup;
            missingId = R.id.settings_account_container_ll;
            LinearLayout settingsAccountContainerLl = (LinearLayout) rootView.findViewById(R.id.settings_account_container_ll);
            if (settingsAccountContainerLl == null) break lookup;
            // The inflated root must be a ConstraintLayout; it is both the binding's root and the
            // view handed back to the fragment.
            ConstraintLayout root = (ConstraintLayout) rootView;
            binding = new MainScreenBinding(root,
                    aboutApplicationCard, aboutApplicationContainerLl, aboutApplicationSectionCl, aboutApplicationTitleTv, aboutCguCl,
                    aboutCguTv, aboutContainerCl, aboutHeader, aboutLegalInformationCard, aboutLegalInformationSectionCl,
                    aboutLegalInformationTitleTv, aboutLegalNoticeCl, aboutLegalNoticeTv, aboutRateCl, aboutRateTv,
                    aboutVersionCl, aboutVersionNameTv, aboutVersionTv, settingsAccountContainerLl);
            return root;
        }
        // getResourceName turns the numeric id into its readable resource name so the message
        // points to the exact view.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding lets the destroyed views be collected while the fragment instance
        // itself may live on.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached; the presenter keeps this context
        // for services, cache files and starting activities.
        actions = new AboutPresenter(this, requireContext());
        if (binding != null && binding.headerBinding != null && binding.headerBinding.titleView != null) {
            binding.headerBinding.titleView.setText(R.string.about_title);
        }
        // The binding's titleView is the field that receives the installed version name.
        TextView versionTv = binding == null ? null : binding.titleView;
        if (versionTv != null) {
            String versionName = null;
            Context context = getContext();
            String packageName = context == null ? null : context.getPackageName();
            if (packageName != null) {
                Context packageContext = getContext();
                PackageManager packageManager = packageContext == null ? null : packageContext.getPackageManager();
                if (packageManager != null) {
                    try {
                        // Flags of 0 ask only for basic package info, which is enough to read
                        // versionName.
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                        if (packageInfo != null) {
                            versionName = packageInfo.versionName;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // The checked NameNotFoundException is rethrown through sneakyThrow, so
                        // onViewCreated need not declare it.
                        throw sneakyThrow(e);
                    }
                }
            }
            // When any step above yields null, versionName stays null and is passed to setText as
            // is.
            versionTv.setText(versionName);
        }
        if (binding != null && binding.buttonLayout != null) {
            // Click wiring: buttonLayout opens the legal notice, bodyLayout the CGU, cardLayout
            // the rating page, and the header back button triggers the activity's back press.
            binding.buttonLayout.setOnClickListener(new LegalNoticeClickListener(this));
        }
        if (binding != null && binding.bodyLayout != null) {
            binding.bodyLayout.setOnClickListener(new CguClickListener(this));
        }
        if (binding != null && binding.cardLayout != null) {
            binding.cardLayout.setOnClickListener(new RateClickListener(this));
        }
        if (binding != null && binding.headerBinding != null && binding.headerBinding.backButton != null) {
            binding.headerBinding.backButton.setOnClickListener(new BackClickListener(this));
        }
    }

    /**
     * show exception message
     *
     * @param titleId   exception title
     * @param messageId exception text
     */
    @Override
    public void showError(int titleId, int messageId) {
        AlertDialog.Builder alertErrorBuilder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        // The title string is used as a format with an empty argument, so a placeholder in it
        // becomes empty text; a title without one is unchanged.
        String title = String.format(getString(titleId), "");
        alertErrorBuilder.setTitle(title);
        alertErrorBuilder.setMessage(messageId);
        // With a null listener the OK button only closes the dialog.
        alertErrorBuilder.setPositiveButton(R.string.common_ok, null);
        alertErrorBuilder.show();
    }

    @Override
    public void setLoading(boolean showing) {
        // The message is built but not logged
        String progressMessage = (showing ? "showing" : "hiding") + " progress bar";
        // Progress is not drawn here: a DialogState carrying the activity and the flag is posted
        // on the default EventBus for a subscriber to show or hide.
        org.greenrobot.eventbus.EventBus.getDefault().post(new DialogState(requireActivity(), showing));
    }

    @Nullable
    @Override
    public String getTitle() {
        Context context = getContext();
        // Returns null while the fragment has no context, e.g. before attach or after detach.
        return context == null ? null : context.getString(R.string.about_fragment_title);
    }

    @Override
    public int getTitleResId() {
        return R.string.about_fragment_title;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased, so no check happens at runtime and the original checked
        // exception is thrown unchanged; the RuntimeException return type only lets callers write
        // throw sneakyThrow(e).
        throw (T) thrown;
    }
}
