/*
 * Full-screen dialog that asks for the wallet pin to unlock it, using the binding and helpers of
 * its parent pin dialog. On each resume it creates a PinWalletPresenterImpl and a
 * ForgotPasswordFragment, but only the first time, and then syncs the continue button and the
 * close button. updateViews fills in the texts, resets the dots and wires the forgot-password
 * button to PinConfirmClickListener. That listener calls the presenter's onPinEntered, which calls
 * showDialog back here to show the forgot-password fragment. Error callbacks clear the pin, shake
 * the dots and show the text, and onDestroy dismisses the forgot-password fragment if it is still
 * added.
 */
package f.a.a.a.u.g.b0.dialog.pinwallet;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.binding.PinDotsBinding;
import app.ui.binding.PinFragmentBinding;
import app.ui.forgotpassword.ForgotPasswordFragment;
import app.health.client.wallet.ui.base.pin.BasePresenter;
import f.a.a.a.u.g.b0.dialog.BasePinDialog;
import f.a.a.a.u.g.b0.dialog.PinPresenterContract;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.common.pin.PinDot;

import kotlin.jvm.internal.Intrinsics;
import app.util.Views;

/**
 * Dialog Pin Wallet Fragment to unlock the wallet
 */

public final class PinWalletDialogFragment extends BasePinDialog implements PinWalletView {

    public static final int ZERO_FLAG = 0;

    /**
     * Presenter contract
     */
    public PinWalletPresenter pinPresenter;

    /**
     * This view presenter
     */
    public PinPresenterContract presenter;


    /**
     * Dialog fragment shown by showDialog
     */
    public DialogFragment dialog;

    /**
     * Set the full screen dialog style on creation
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here in onCreate because a DialogFragment style only takes effect if it
        // is set before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    /**
     * Init Presenter if not initialized yet
     * Init dialog if not initialized yet
     * Update continue button activation
     * Show/hide close button
     */
    @Override
    public void onResume() {
        super.onResume();
        // onResume sets pinPresenter and presenter to the same object, so checking one is enough. Once
        // created, the presenter is kept for later onResume calls.
        if (presenter == null) {
            // The fragment is passed in as the PinWalletView, so the presenter can call showDialog
            // back on this dialog.
            pinPresenter = new PinWalletPresenterImpl(this);
            presenter = pinPresenter;
        }
        if (dialog == null) {
            // Created once and reused by every showDialog call; onDestroy dismisses it.
            dialog = new ForgotPasswordFragment();
        }
        PinFragmentBinding pinFragmentBinding = dialogBinding;
        Button button = pinFragmentBinding != null ? pinFragmentBinding.continueBtn : null;
        if (button != null) {
            BasePresenter basePresenter = presenter;
            // presenter is always set by this point, so isPinComplete alone decides whether
            // continue is enabled.
            button.setEnabled(basePresenter == null ? false : basePresenter.isPinComplete());
        }
        // showCloseButton and dialogBinding come from the parent dialog; if the binding is not
        // inflated, the close button is left as it is.
        if (showCloseButton) {
            PinFragmentBinding pinFragmentBinding2 = dialogBinding;
            ImageButton imageButton = pinFragmentBinding2 != null ? pinFragmentBinding2.closeBtn : null;
            if (imageButton != null) {
                Views.show(imageButton);
            }
        } else {
            PinFragmentBinding pinFragmentBinding3 = dialogBinding;
            ImageButton imageButton2 = pinFragmentBinding3 != null ? pinFragmentBinding3.closeBtn : null;
            if (imageButton2 != null) {
                Views.hide(imageButton2);
            }
        }
    }

    /*
     * UI Contract
     */

    @Override
    public void updateViews() {
        PinDotsBinding pinDotsBinding;
        PinDot pinDot;
        Button button;
        Button button2;
        PinFragmentBinding pinFragmentBinding = dialogBinding;
        TextView textView4 = pinFragmentBinding != null ? pinFragmentBinding.pinTitle : null;
        if (textView4 != null) {
            String str = titleText;
            // A null titleText falls back to the default unlock title, but an empty string is
            // shown as empty and not replaced.
            textView4.setText(str == null ? getString(R.string.pinwallet_unlock_title_tv) : str);
        }
        PinFragmentBinding pinFragmentBinding2 = dialogBinding;
        TextView textView5 = null;
        if (pinFragmentBinding2 != null) {
            textView5 = pinFragmentBinding2.pinDescription;
        }
        if (textView5 != null) {
            String str2 = descriptionText;
            textView5.setText(str2 == null ? getString(R.string.pinwallet_unlock_description_tv) : str2);
        }
        PinFragmentBinding pinFragmentBinding3 = dialogBinding;
        if (!(pinFragmentBinding3 == null || (pinDotsBinding = pinFragmentBinding3.pinDot2) == null || (pinDot = pinDotsBinding.pinDot) == null)) {
            pinDot.resetPin();
        }
        PinFragmentBinding pinFragmentBinding4 = dialogBinding;
        if (!(pinFragmentBinding4 == null || (button = pinFragmentBinding4.continueBtn) == null)) {
            // Continue stays hidden because PinWalletPresenterImpl submits the pin by itself once
            // it reaches its length of 4 digits.
            Views.hide(button);
        }
        PinFragmentBinding pinFragmentBinding5 = dialogBinding;
        if (pinFragmentBinding5 != null && (button2 = pinFragmentBinding5.forgotPasswordBtn) != null) {
            // A new listener replaces any earlier one, so calling updateViews again does not stack
            // clicks.
            button2.setOnClickListener(new PinConfirmClickListener(this));
        }
    }

    /**
     * Dismiss the dialog fragment if needed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DialogFragment dialogFragment = dialog;
        // The isAdded check skips a fragment that is not currently added; dismissAllowingStateLoss
        // does not throw if the activity state was already saved.
        if (dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showError(int i) {
        PinDotsBinding pinDotsBinding;
        PinDot pinDot;
        getResources().getString(i);
        BasePresenter basePresenter = presenter;
        if (basePresenter != null) {
            basePresenter.clearPin();
        }
        // clearPin runs before the shake and the message, so the dots are empty when the error
        // text appears.
        shakeDots();
        PinFragmentBinding pinFragmentBinding = dialogBinding;
        if (!(pinFragmentBinding == null || (pinDotsBinding = pinFragmentBinding.pinDot2) == null || (pinDot = pinDotsBinding.pinDot) == null)) {
            // Nothing is written when the binding or its PinDot is null, though the pin is still
            // cleared and the dots still shaken.
            String string = getResources().getString(i);
            Intrinsics.checkNotNullExpressionValue(string, "getString(message)");
            pinDot.showError(string);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        PinDotsBinding pinDotsBinding;
        PinDot pinDot;
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.stringPlus("show error ", message);
        BasePresenter basePresenter = presenter;
        if (basePresenter != null) {
            // Same order as showError: clear the pin, shake, then show the text.
            basePresenter.clearPin();
        }
        shakeDots();
        PinFragmentBinding pinFragmentBinding = dialogBinding;
        if (!(pinFragmentBinding == null || (pinDotsBinding = pinFragmentBinding.pinDot2) == null || (pinDot = pinDotsBinding.pinDot) == null)) {
            pinDot.showError(message);
        }
    }

    @Override
    public void setContinueEnabled(boolean z) {
        // Does nothing when the binding is not inflated, for example before the view exists.
        PinFragmentBinding pinFragmentBinding = dialogBinding;
        Button button = null;
        if (pinFragmentBinding != null) {
            button = pinFragmentBinding.continueBtn;
        }
        if (button != null) {
            button.setEnabled(z);
        }
    }

    @Override
    public PinPresenterContract getPinPresenter() {
        // Returns null until onResume has created the presenter.
        return presenter;
    }

    /**
     * Left empty because the forgot-password dialog is created in onResume instead.
     */
    @Override
    public void initDialog() {

    }

    /**
     * Show dialog from parent activity
     */
    @Override
    public void showDialog() {
        FragmentManager fragmentManager;
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        FragmentActivity activity = requireActivity();
        if (!(activity == null || (fragmentManager = activity.getSupportFragmentManager()) == null)) {
            DialogFragment dialogFragment = dialog;
            if (dialogFragment != null) {
                // The fragment tag is fixed. Nothing is shown when there is no activity or
                // manager, or when onResume has not yet created the dialog.
                dialogFragment.show(fragmentManager, "PinWalletDialogFragment");
            }
        }
    }
}
