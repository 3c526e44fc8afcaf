package f.a.a.a.u.g.b0.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.health.client.wallet.ui.base.pin.BaseView;
import app.ui.base.SecureNavigationFragment;
import app.ui.binding.PinFragmentBinding;
import f.a.a.a.m.pin.PinEntry;
import f.a.a.a.m.pin.PinState;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.common.pin.PinDot;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog asking for the wallet PIN on the pad of fragment_pin. The PIN typed goes out as a
 * PinEntry event; closing the dialog without one posts a PinState event.
 */
public abstract class BasePinDialog extends SecureNavigationFragment implements BaseView {
    /**
     * Null outside onCreateView..onDestroyView.
     */
    public PinFragmentBinding dialogBinding;

    /**
     * From the "title" and "description" arguments; null keeps the default texts.
     */
    public String titleText;
    public String descriptionText;

    /**
     * A dialog that can be cancelled also shows its close button.
     */
    public boolean showCloseButton;

    /**
     * Null until the subclass has created it.
     */
    public abstract PinPresenterContract getPinPresenter();

    /**
     * Called once the view exists, before updateViews.
     */
    public abstract void initDialog();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            titleText = arguments.getString("title");
            descriptionText = arguments.getString("description");
        }
        showCloseButton = isCancelable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogBinding = PinFragmentBinding.inflate(inflater, container, false);
        return dialogBinding.rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PinFragmentBinding binding = dialogBinding;
        TextView[] keys = {binding.pinNumber0Tv, binding.pinNumber1Tv, binding.pinNumber2Tv, binding.pinNumber3Tv,
                binding.pinNumber4Tv, binding.pinNumber5Tv, binding.pinNumber6Tv, binding.pinNumber7Tv,
                binding.pinNumber8Tv, binding.pinNumber9Tv};
        for (int i = 0; i < keys.length; i++) {
            final int digit = i;
            keys[i].setOnClickListener(v -> {
                PinPresenterContract presenter = getPinPresenter();
                if (presenter != null) {
                    presenter.onDigitEntered(digit);
                }
            });
        }
        // A tap deletes the last digit, a long press clears the PIN.
        binding.pinBackKeyboardTv.setOnClickListener(v -> {
            PinPresenterContract presenter = getPinPresenter();
            if (presenter != null) {
                presenter.deleteLastDigit();
            }
        });
        binding.pinBackKeyboardTv.setOnLongClickListener(v -> {
            PinPresenterContract presenter = getPinPresenter();
            if (presenter != null) {
                presenter.clearPin();
            }
            return true;
        });
        binding.closeBtn.setOnClickListener(v -> {
            EventBus.getDefault().post(new PinState());
            dismiss();
        });
        initDialog();
        updateViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialogBinding = null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        EventBus.getDefault().post(new PinState());
    }

    /**
     * The PIN is complete: it goes to whoever asked for it, which closes the dialog once it is
     * checked.
     */
    @Override
    public void onPinEntered(String pinCode) {
        EventBus.getDefault().post(new PinEntry(this, pinCode));
    }

    @Override
    public void showPinProgress(int currentLength, int maxLength) {
        PinDot pinDot = pinDot();
        if (pinDot != null) {
            pinDot.updateState(currentLength, maxLength);
        }
    }

    @Override
    public void showPinLength(int currentLength) {
        PinDot pinDot = pinDot();
        if (pinDot != null) {
            pinDot.updateState(currentLength, null);
        }
    }

    @Override
    public void resetPinDots() {
        PinDot pinDot = pinDot();
        if (pinDot != null) {
            pinDot.resetPin();
        }
    }

    @Override
    public void showWarning(int message) {
        showErrorMessage(getString(message));
    }

    @Override
    public void onMaxAttemptsReached() {
        shakeDots();
    }

    /**
     * Shakes the row of dots.
     */
    public final void shakeDots() {
        PinFragmentBinding binding = dialogBinding;
        if (binding != null) {
            binding.pinDot2.pinView.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.shake_anim));
        }
    }

    private PinDot pinDot() {
        PinFragmentBinding binding = dialogBinding;
        return binding == null ? null : binding.pinDot2.pinDot;
    }
}
