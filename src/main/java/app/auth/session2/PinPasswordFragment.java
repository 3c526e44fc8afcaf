/*
 * Runs the PIN screen for two flows, creating a password and updating one, chosen once by the
 * PinWalletType passed in. The flow's ordinal picks the header title, description text, header
 * animation and step counter in showFirstStep and showConfirmStep. onResume builds the presenter
 * that calls these back, and handleBackPressed asks that presenter whether the confirm step is
 * showing. Every view access goes through the nullable binding and its nullable children, so calls
 * made before the view exists or after it is gone change nothing. In this class currentStep and
 * totalSteps feed only the accessibility text written by onRefresh.
 */
package app.auth.session2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import app.auth.model.UserDataStore;
import app.ui.binding.HeaderActivationBinding;
import app.ui.binding.PinDotsBinding;
import app.ui.binding.PinFragmentBinding;
import f.a.a.a.m.dialog.DialogState;
import f.a.a.a.m.dialog.TitledDialog;
import app.health.client.wallet.ui.base.pin.BasePresenter;
import app.ui.pinentry.PinEntryFragment;
import app.ui.pinentry.PinPresenter;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.activation.common.HeaderActivation;
import fr.obrilio.esante.wallet.ui.common.pin.PinDot;
import app.util.Texts;
import app.util.Views;

public class PinPasswordFragment extends PinEntryFragment {
    /**
     * Alias of the stored container; of the two flows only the update flow passes it on, to
     * UpdatePasswordPresenter.
     */
    public final String containerAlias;
    /**
     * Step read by the accessibility stepper; the update flow rewrites it to 1 and then 2 as its
     * screens appear, while the create flow keeps the constructor's value.
     */
    public int currentStep;
    public final int totalSteps;
    public final PinWalletType pinWalletType;
    /**
     * Stays null until onResume builds it, and is set back to null if onResume runs while the
     * fragment has no context.
     */
    public BasePresenter presenter;

    public PinPasswordFragment(PinWalletType pinWalletType, String containerAlias) {
        super();
        int steps;
        int step;
        this.pinWalletType = pinWalletType;
        this.containerAlias = containerAlias;
        // Ordinal 0 is CREATE_PASSWORD, giving totalSteps 3 and currentStep 3, so the stepper
        // reads step 3 of 3; UPDATE_PASSWORD gives 2 steps starting at 1. Reordering the enum
        // constants would swap these branches here and in every ordinal check below.
        int ordinal = pinWalletType.ordinal();
        if (ordinal == 0) {
            steps = 3;
        } else {
            steps = 2;
        }
        this.totalSteps = steps;
        int ordinal2 = pinWalletType.ordinal();
        if (ordinal2 == 0) {
            step = 3;
        } else {
            step = 1;
        }
        this.currentStep = step;
    }

    @Override
    public PinPasswordListener getPinPresenter() {
        // Yields null both when no presenter exists yet and when the presenter is not a
        // PinPasswordListener, so callers cannot tell these two cases apart.
        BasePresenter basePresenter = this.presenter;
        return basePresenter instanceof PinPasswordListener ? (PinPasswordListener) basePresenter : null;
    }

    @Override
    public BasePresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void showFirstStep() {
        Button button;
        Button button2;
        PinDot pinDot;
        TextView textView;
        TextView textView2 = null;
        TextView textView3;
        TextView textView4;
        TextView textView5;
        HeaderActivationBinding headerBinding;
        HeaderActivation header;
        ImageView imageView;
        // Steps shared by both flows: hide the forgot-password button, clear the entered dots, and
        // start with Continue shadowed and disabled.
        PinFragmentBinding pinFragmentBinding = this.binding;
        if (!(pinFragmentBinding == null || (button2 = pinFragmentBinding.forgotPasswordBtn) == null)) {
            Views.hide(button2);
        }
        PinDotsBinding pinDotsBinding = this.pinBinding;
        if (!(pinDotsBinding == null || (pinDot = pinDotsBinding.pinDot) == null)) {
            pinDot.resetPin();
        }
        PinFragmentBinding pinFragmentBinding2 = this.binding;
        if (!(pinFragmentBinding2 == null || (button = pinFragmentBinding2.continueBtn) == null)) {
            Views.shadow(button);
        }
        setContinueEnabled(false);
        PinFragmentBinding pinFragmentBinding3 = this.binding;
        if (!(pinFragmentBinding3 == null || (textView = pinFragmentBinding3.pinDescription) == null)) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        // Only ordinals 0 and 1 get flow-specific setup; the enum has just these two constants.
        int ordinal = this.pinWalletType.ordinal();
        if (ordinal == 0) {
            PinFragmentBinding pinFragmentBinding4 = this.binding;
            if (!(pinFragmentBinding4 == null || (headerBinding = pinFragmentBinding4.headerPin) == null || (header = headerBinding.rootView) == null)) {
                String string = getString(R.string.pin_title_step1_create);
                header.setTitle(string);
            }
            // Whether a PinPasswordListener presenter exists is handed to the step-three animation
            // as its first flag.
            boolean hasPresenter = getPinPresenter() != null;
            PinFragmentBinding pinFragmentBinding5 = this.binding;
            if (!(pinFragmentBinding5 == null || (headerBinding = pinFragmentBinding5.headerPin) == null || (header = headerBinding.rootView) == null)) {
                HeaderActivation.animateStepThree$default(header, hasPresenter, false, 2);
            }
            PinFragmentBinding pinFragmentBinding6 = this.binding;
            if (!(pinFragmentBinding6 == null || (headerBinding = pinFragmentBinding6.headerPin) == null || (header = headerBinding.rootView) == null)) {
                header.setBackButtonVisible(true);
            }
            PinFragmentBinding pinFragmentBinding7 = this.binding;
            if (!(pinFragmentBinding7 == null || (headerBinding = pinFragmentBinding7.headerPin) == null || (header = headerBinding.rootView) == null)) {
                Views.show(header);
            }
            PinFragmentBinding pinFragmentBinding8 = this.binding;
            // The create flow hides the separate pinTitle, leaving the header title set above as
            // the only title.
            if (!(pinFragmentBinding8 == null || (textView3 = pinFragmentBinding8.pinTitle) == null)) {
                Views.hide(textView3);
            }
            PinFragmentBinding pinFragmentBinding9 = this.binding;
            if (!(pinFragmentBinding9 == null || (textView4 = pinFragmentBinding9.pinDescription) == null)) {
                textView4.setText(R.string.pin_info_step_1_create);
            }
            PinFragmentBinding pinFragmentBinding10 = this.binding;
            if (pinFragmentBinding10 != null) {
                textView2 = pinFragmentBinding10.pinDescription;
            }
            if (textView2 != null) {
                // 4 is View.TEXT_ALIGNMENT_CENTER, the same alignment already set before the
                // branch.
                textView2.setTextAlignment(4);
            }
        } else if (ordinal == 1) {
            PinFragmentBinding pinFragmentBinding11 = this.binding;
            if (!(pinFragmentBinding11 == null || (headerBinding = pinFragmentBinding11.headerPin) == null || (header = headerBinding.rootView) == null)) {
                String string2 = getString(R.string.pin_title_step1_update);
                header.setTitle(string2);
            }
            PinFragmentBinding pinFragmentBinding12 = this.binding;
            if (!(pinFragmentBinding12 == null || (headerBinding = pinFragmentBinding12.headerPin) == null || (header = headerBinding.rootView) == null)) {
                Views.show(header);
            }
            PinFragmentBinding pinFragmentBinding13 = this.binding;
            // With totalSteps 2 the update flow has no third step, so both step-three images in
            // the header are hidden before step one is animated.
            if (!(pinFragmentBinding13 == null || (headerBinding = pinFragmentBinding13.headerPin) == null || (imageView = headerBinding.activationStep3) == null)) {
                Views.hide(imageView);
            }
            PinFragmentBinding pinFragmentBinding14 = this.binding;
            if (!(pinFragmentBinding14 == null || (headerBinding = pinFragmentBinding14.headerPin) == null || (imageView = headerBinding.activationStep3back) == null)) {
                Views.hide(imageView);
            }
            PinFragmentBinding pinFragmentBinding15 = this.binding;
            if (!(pinFragmentBinding15 == null || (headerBinding = pinFragmentBinding15.headerPin) == null || (header = headerBinding.rootView) == null)) {
                HeaderActivation.animateStepOne$default(header, false, false, 3);
            }
            PinFragmentBinding pinFragmentBinding16 = this.binding;
            if (!(pinFragmentBinding16 == null || (textView5 = pinFragmentBinding16.pinDescription) == null)) {
                textView5.setText(R.string.pin_info_step_1_update);
            }
            // Only the update flow moves the counter and refreshes the accessibility text here;
            // the create flow leaves currentStep at 3 and does not call onRefresh.
            this.currentStep = 1;
            onRefresh();
        }
    }

    @Override
    public void showConfirmStep() {
        HeaderActivationBinding headerBinding;
        HeaderActivation header;
        TextView textView;
        TextView textView2;
        TextView textView3;
        PinFragmentBinding pinFragmentBinding = this.binding;
        if (!(pinFragmentBinding == null || (textView3 = pinFragmentBinding.pinDescription) == null)) {
            // 4 is View.TEXT_ALIGNMENT_CENTER.
            textView3.setTextAlignment(4);
        }
        int ordinal = this.pinWalletType.ordinal();
        if (ordinal == 0) {
            PinFragmentBinding pinFragmentBinding2 = this.binding;
            if (!(pinFragmentBinding2 == null || (headerBinding = pinFragmentBinding2.headerPin) == null || (header = headerBinding.rootView) == null)) {
                // The create flow keeps the first step's title on the confirm screen; only the
                // description set further down changes.
                String string = getString(R.string.pin_title_step1_create);
                header.setTitle(string);
            }
        } else if (ordinal == 1) {
            PinFragmentBinding pinFragmentBinding3 = this.binding;
            if (!(pinFragmentBinding3 == null || (headerBinding = pinFragmentBinding3.headerPin) == null || (header = headerBinding.rootView) == null)) {
                String string2 = getString(R.string.pin_title_step1_update);
                header.setTitle(string2);
            }
            PinFragmentBinding pinFragmentBinding4 = this.binding;
            if (!(pinFragmentBinding4 == null || (headerBinding = pinFragmentBinding4.headerPin) == null || (header = headerBinding.rootView) == null)) {
                int defaultSteps = HeaderActivation.FLAG_NONE;
                // Unlike the create flow, the update flow advances the header animation to step
                // two on the confirm screen.
                header.animateStepTwo(true, false);
            }
        }
        int ordinal2 = this.pinWalletType.ordinal();
        if (ordinal2 == 0) {
            PinFragmentBinding pinFragmentBinding5 = this.binding;
            if (!(pinFragmentBinding5 == null || (textView = pinFragmentBinding5.pinDescription) == null)) {
                textView.setText(R.string.pin_info_step_2_create);
            }
        } else if (ordinal2 == 1) {
            PinFragmentBinding pinFragmentBinding6 = this.binding;
            if (!(pinFragmentBinding6 == null || (textView2 = pinFragmentBinding6.pinDescription) == null)) {
                textView2.setText(R.string.pin_info_step_2_update);
            }
            // For the update flow this makes the stepper read step 2 of 2 once onRefresh runs.
            this.currentStep = 2;
            onRefresh();
        }
    }

    @Override
    public void setContinueEnabled(boolean enabled) {
        // Null-safe, so a presenter may call it before the view is bound or after it is destroyed
        // without effect.
        PinFragmentBinding pinFragmentBinding = this.binding;
        Button button;
        if (pinFragmentBinding == null) {
            button = null;
        } else {
            button = pinFragmentBinding.continueBtn;
        }
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume builds the presenter for the flow; a later resume that finds a
        // PinPasswordListener presenter calls cancel on it and keeps it. A presenter that is not a
        // PinPasswordListener reads as absent here and is replaced on every resume.
        if (getPinPresenter() == null) {
            Context context = getContext();
            BaseActivationFragment activationFragment = null;
            if (context != null) {
                int ordinal = this.pinWalletType.ordinal();
                if (ordinal == 0) {
                    activationFragment = new ActivationFragment(this, context, null, null, null, null, null, null, null, 508);
                } else {
                    // Mask 120 sets bits 8, 16, 32 and 64, so UpdatePasswordPresenter builds all
                    // four of its services itself and the nulls passed for them are never used.
                    activationFragment = new UpdatePasswordPresenter(this, context, this.containerAlias, null, null, null, null, 120);
                }
            }
            // With no context the presenter becomes null, and the next resume takes this branch
            // again and retries.
            this.presenter = activationFragment;
            return;
        }
        PinPresenter pinPresenter = getPinPresenter();
        if (pinPresenter != null) {
            pinPresenter.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        HeaderActivationBinding headerBinding;
        HeaderActivation header;
        ImageButton backButton;
        super.onViewCreated(view, bundle);
        // Announces the screen title as a TitledDialog event on the default EventBus, together
        // with the hosting activity.
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        FragmentActivity activity = getActivity();
        String title = getString(R.string.pin_wallet_fragment_title);
        eventBus.post(new TitledDialog(activity, title));
        PinFragmentBinding pinFragmentBinding = this.binding;
        if (!(pinFragmentBinding == null || (headerBinding = pinFragmentBinding.headerPin) == null || (header = headerBinding.rootView) == null)) {
            // The header subtitle is hidden for both flows once the view exists.
            header.setSubtitleVisible(false);
        }
        PinFragmentBinding pinFragmentBinding2 = this.binding;
        if (!(pinFragmentBinding2 == null || (headerBinding = pinFragmentBinding2.headerPin) == null || (backButton = headerBinding.activationBack) == null)) {
            // The header back arrow does what the back key does (allowsBack).
            backButton.setOnClickListener(new ActivationRetryListener(this));
        }
    }

    @Override
    public void onRefresh() {
        // Builds the stepper's content description from currentStep and totalSteps; for example
        // the update flow on its first screen formats common_label_stepper with 1 and 2, passed
        // through Texts.forAccessibility.
        PinFragmentBinding pinFragmentBinding = this.binding;
        ViewGroup viewGroup = null;
        if (pinFragmentBinding != null) {
            HeaderActivationBinding headerBinding = pinFragmentBinding.headerPin;
            if (headerBinding != null) {
                viewGroup = headerBinding.activationStepperCl;
            }
        }
        if (viewGroup != null) {
            String string = getString(R.string.common_label_stepper, Integer.valueOf(this.currentStep), Integer.valueOf(this.totalSteps));
            viewGroup.setContentDescription(Texts.forAccessibility(string));
        }
    }

    @Override
    public void hideWarning() {
        // The answer can come after the fragment has left its activity; nothing is shown then.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Reports a successful password update: UpdatePasswordPresenter calls this on an HTTP 200,
        // and the only way out is OK, which runs BackPressDialogListener with this fragment.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        // Dialog is not cancelable
        builder.setCancelable(false);
        builder.setTitle(R.string.common_information);
        builder.setMessage(R.string.settings_update_password_success);
        builder.setPositiveButton(R.string.common_ok, new BackPressDialogListener(this));
        builder.show();
    }

    @Override
    public void onPinEntered(String pinCode) {
    }

    @Override
    public void onJwtReceived(String jwt) {
        // Requires presenter to be a BaseActivationFragment, as both presenters built in onResume
        // are; the received token is saved through UserDataStore.setSecretToken.
        UserDataStore userDataStore = UserDataStore.instance;
        // The token may answer once the activation screen has closed (the user info ends it): the
        // presenter's context is kept for that.
        Context requireContext = ((BaseActivationFragment) presenter).context;
        UserDataStore.setSecretToken(requireContext, jwt);
    }

    @Override
    public void showLoading(boolean loading) {
        // Loading state goes out as a DialogState event on the default EventBus rather than
        // changing views in this fragment.
        org.greenrobot.eventbus.EventBus.getDefault().post(new DialogState(getActivity(), loading));
    }

    @Override
    public String getTitle() {
        // Returns null once the fragment has no context; getTitleResId gives the same string id
        // without needing one.
        Context context = getContext();
        if (context == null) {
            return null;
        }
        return context.getString(R.string.pin_wallet_fragment_title);
    }

    @Override
    public int getTitleResId() {
        return R.string.pin_wallet_fragment_title;
    }

    @Override
    public void showPin(String message) {
        // The message is handed to ShowMessageRunnable on the UI thread (runOnUiThread runs it at
        // once if already there); with no activity it is dropped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowMessageRunnable(this, message));
        }
    }

    @Override
    public boolean handleBackPressed() {
        boolean isConfirming;
        PinPresenter pinPresenter = getPinPresenter();
        // A missing presenter counts as not confirming, so back then takes the leave-the-flow
        // branch.
        Boolean isConfirmStep = pinPresenter == null ? null : Boolean.valueOf(pinPresenter.isConfirmStep());
        if (isConfirmStep == null || !isConfirmStep.booleanValue()) {
            isConfirming = false;
        } else {
            isConfirming = true;
        }
        // On the confirm step back resets the presenter instead of leaving the screen.
        if (isConfirming) {
            PinPresenter pinPresenter2 = getPinPresenter();
            if (pinPresenter2 != null) {
                pinPresenter2.reset();
            }
        } else {
            int ordinal = this.pinWalletType.ordinal();
            // The create flow ends through the listener's onPasswordFlowDone, while the update
            // flow hands back to the activity.
            if (ordinal == 0) {
                PinPasswordListener listener = getPinPresenter();
                if (listener != null) {
                    listener.onPasswordFlowDone();
                }
            } else if (ordinal == 1) {
                ComponentActivity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        }
        // Reports false whichever branch ran.
        return false;
    }
}
