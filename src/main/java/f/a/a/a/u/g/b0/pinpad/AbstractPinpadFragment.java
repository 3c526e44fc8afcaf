/*
 * Base screen for pin entry: it inflates the pin layout, routes keypad taps to the presenter
 * returned by getPresenter, and provides the BaseView callbacks the presenter uses to redraw the
 * dots. onViewCreated gives the ten digit keys the Digit0 to Digit9 listeners, which call
 * onDigitEntered with their digit. It gives the back key CancelClickListener for a tap and
 * ClearLongClickListener for a long press, then calls the subclass's updateViews. The binding
 * fields live from onCreateView to onDestroyView, so every callback checks them for null and does
 * nothing when the view is gone. onResume calls createPresenter each time, and the listeners drop
 * taps while getPresenter returns null.
 */
package f.a.a.a.u.g.b0.pinpad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.PinDotsBinding;
import app.ui.binding.PinFragmentBinding;
import app.ui.base.PickerFragment;
import app.health.client.wallet.ui.base.pin.BasePresenter;
import app.health.client.wallet.ui.base.pin.BaseView;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.common.pin.PinDot;

import kotlin.jvm.internal.Intrinsics;

/**
 * Abstract Pin input display view with default Layout
 * Manage Pin digits
 * Init pin number clicks
 * Show & hide error
 */
public abstract class AbstractPinpadFragment extends PickerFragment implements BaseView {
    public static final int ZERO_FLAG = 0;

    /**
     * The pin dots part of binding, taken from binding.pinDot2 in onCreateView; it is null outside
     * the view's lifetime.
     */
    public PinDotsBinding pinBinding;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    public PinFragmentBinding binding;

    /**
     * Defaults to true and is the value isSecure returns.
     */
    public boolean cancelable = true;

    /**
     * Set by subclasses once they have made their presenter.
     */
    public boolean presenterCreated;

    /**
     * Called on each resume: makes the presenter the first time, and starts it again when the
     * screen comes back. Subclasses that make theirs elsewhere leave it empty.
     */
    public void createPresenter() {
    }

    @Override
    public void onResume() {
        super.onResume();
        createPresenter();
    }

    /**
     * May return null, and every keypad listener and error method checks for that before calling
     * it.
     */
    public abstract BasePresenter getPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = PinFragmentBinding.inflate(inflater, container, false);
        pinBinding = binding == null ? null : binding.pinDot2;
        PinFragmentBinding pinFragmentBinding = binding;
        // Returns rootLayout as the fragment's view, or null if inflation gave no binding.
        return pinFragmentBinding != null ? pinFragmentBinding.rootLayout : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        PinFragmentBinding pinFragmentBinding = binding;
        if (pinFragmentBinding != null) {
            TextView textView = pinFragmentBinding.pinNumber1Tv;
            if (textView != null) {
                // Each digit key gets its own listener class that holds this fragment: key 1 sends
                // 1, and so on up to 9, then 0.
                textView.setOnClickListener(new Digit1ClickListener(this));
            }
            TextView textView2 = pinFragmentBinding.pinNumber2Tv;
            if (textView2 != null) {
                textView2.setOnClickListener(new Digit2ClickListener(this));
            }
            TextView textView3 = pinFragmentBinding.pinNumber3Tv;
            if (textView3 != null) {
                textView3.setOnClickListener(new Digit3ClickListener(this));
            }
            TextView textView4 = pinFragmentBinding.pinNumber4Tv;
            if (textView4 != null) {
                textView4.setOnClickListener(new Digit4ClickListener(this));
            }
            TextView textView5 = pinFragmentBinding.pinNumber5Tv;
            if (textView5 != null) {
                textView5.setOnClickListener(new Digit5ClickListener(this));
            }
            TextView textView6 = pinFragmentBinding.pinNumber6Tv;
            if (textView6 != null) {
                textView6.setOnClickListener(new Digit6ClickListener(this));
            }
            TextView textView7 = pinFragmentBinding.pinNumber7Tv;
            if (textView7 != null) {
                textView7.setOnClickListener(new Digit7ClickListener(this));
            }
            TextView textView8 = pinFragmentBinding.pinNumber8Tv;
            if (textView8 != null) {
                textView8.setOnClickListener(new Digit8ClickListener(this));
            }
            TextView textView9 = pinFragmentBinding.pinNumber9Tv;
            if (textView9 != null) {
                textView9.setOnClickListener(new Digit9ClickListener(this));
            }
            TextView textView10 = pinFragmentBinding.pinNumber0Tv;
            if (textView10 != null) {
                textView10.setOnClickListener(new Digit0ClickListener(this));
            }
            ImageButton imageButton = pinFragmentBinding.pinBackKeyboardTv;
            if (imageButton != null) {
                // The back key does two jobs: a tap removes the last digit and a long press clears
                // the whole pin.
                imageButton.setOnClickListener(new CancelClickListener(this));
            }
            ImageButton imageButton2 = pinFragmentBinding.pinBackKeyboardTv;
            if (imageButton2 != null) {
                imageButton2.setOnLongClickListener(new ClearLongClickListener(this));
            }
        }
        // Runs after the listeners are set, so subclasses see a fully wired keypad in updateViews.
        updateViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both bindings lets the old views be freed; any call after this finds null and
        // changes nothing.
        binding = null;
        pinBinding = null;
    }

    /**
     * Show Pin state
     *
     * @param currentLength Pin length active
     * @param maxLength     Pin length max
     */
    @Override
    public void showPinProgress(int currentLength, int maxLength) {
        PinDot pinDot;
        PinDotsBinding pinDotsBinding = pinBinding;
        // Does nothing while pinBinding or its PinDot is null.
        if (!(pinDotsBinding == null || (pinDot = pinDotsBinding.pinDot) == null)) {
            // For example, 2 and 4 pass straight to PinDot.updateState as 2 out of a maximum of 4.
            pinDot.updateState(currentLength, maxLength);
        }
    }

    /**
     * Reset the pin dots
     */
    @Override
    public void resetPinDots() {
        PinDot pinDot;
        PinDotsBinding pinDotsBinding = pinBinding;
        if (!(pinDotsBinding == null || (pinDot = pinDotsBinding.pinDot) == null)) {
            pinDot.resetPin();
        }
    }

    /**
     * Show the current pin length
     *
     * @param currentLength pin length current
     */
    @Override
    public void showPinLength(int currentLength) {
        PinDot pinDot;
        PinDotsBinding pinDotsBinding = pinBinding;
        if (!(pinDotsBinding == null || (pinDot = pinDotsBinding.pinDot) == null)) {
            int i = PinDot.ZERO_FLAG;
            // Passes null for the maximum, unlike showPinProgress, so only the current length is
            // given.
            pinDot.updateState(currentLength, null);
        }
    }

    /**
     * Show a warning under the pin dots and disable the continue button
     *
     * @param message warning string resource
     */
    @Override
    public void showWarning(int message) {
        PinDot pinDot;
        TextView textView3;
        TextView textView4;
        getResources().getString(message);
        // Shakes first, then writes the text to the console under the dots, turns it yellow,
        // resets the dot drawables and reads the text aloud for accessibility. Unlike showError,
        // it leaves the entered pin as it is.
        shakePinDots();
        PinDotsBinding pinDotsBinding = pinBinding;
        if (!(pinDotsBinding == null || (pinDot = pinDotsBinding.pinDot) == null)) {
            String string = getResources().getString(message);
            Intrinsics.checkNotNullExpressionValue(string, "getString(message)");
            Intrinsics.checkNotNullParameter(string, "text");
            PinDotsBinding pinDotsBinding2 = pinDot.binding;
            TextView textView = pinDotsBinding2 == null ? null : pinDotsBinding2.console;
            if (textView != null) {
                textView.setText(string);
            }
            PinDotsBinding pinDotsBinding4 = pinDot.binding;
            if (!(pinDotsBinding4 == null || (textView3 = pinDotsBinding4.console) == null)) {
                Context context = pinDot.getContext();
                textView3.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.esante_yellow));
            }
            Context context2 = pinDot.getContext();
            pinDot.setDotImages(0, androidx.core.content.ContextCompat.getDrawable(context2, R.drawable.dot_filled), androidx.core.content.ContextCompat.getDrawable(pinDot.getContext(), R.drawable.dot_default));
            PinDotsBinding pinDotsBinding5 = pinDot.binding;
            if (!(pinDotsBinding5 == null || (textView4 = pinDotsBinding5.console) == null)) {
                textView4.announceForAccessibility(string);
            }
        }
        // Runs even when the dots are not shown, so continue is disabled in that case too.
        setContinueEnabled(false);
    }

    /**
     * Show error from a string resource
     *
     * @param message error string resource
     */
    @Override
    public void showError(int message) {
        PinDot pinDot;
        BasePresenter presenter = getPresenter();
        if (presenter != null) {
            // The pin is cleared before the error is drawn, so the dots start empty, and continue
            // is then disabled because no full pin is left.
            presenter.clearPin();
        }
        shakePinDots();
        PinDotsBinding pinDotsBinding = pinBinding;
        if (!(pinDotsBinding == null || (pinDot = pinDotsBinding.pinDot) == null)) {
            String string = getResources().getString(message);
            Intrinsics.checkNotNullExpressionValue(string, "getString(message)");
            pinDot.showError(string);
        }
        PinFragmentBinding pinFragmentBinding = binding;
        Button button = null;
        if (pinFragmentBinding != null) {
            button = pinFragmentBinding.continueBtn;
        }
        if (button != null) {
            button.setEnabled(false);
        }
    }

    /**
     * Show error when wrong pin is entered
     *
     * @param message description error
     */
    @Override
    public void showErrorMessage(String message) {
        PinDot pinDot;
        Intrinsics.checkNotNullParameter(message, "message");
        // Same steps as showError, but with a ready string instead of a resource id.
        BasePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.clearPin();
        }
        shakePinDots();
        PinDotsBinding pinDotsBinding = pinBinding;
        if (!(pinDotsBinding == null || (pinDot = pinDotsBinding.pinDot) == null)) {
            pinDot.showError(message);
        }
        PinFragmentBinding pinFragmentBinding = binding;
        Button button = null;
        if (pinFragmentBinding != null) {
            button = pinFragmentBinding.continueBtn;
        }
        if (button != null) {
            button.setEnabled(false);
        }
    }

    /**
     * Shake the pin dots and announce that the maximum attempts are reached
     */
    @Override
    public void onMaxAttemptsReached() {
        PinDotsBinding pinDotsBinding;
        ViewGroup viewGroup;
        // Unlike the error methods, this neither clears the pin nor changes the continue button.
        shakePinDots();
        PinFragmentBinding pinFragmentBinding = binding;
        if (!(pinFragmentBinding == null || (pinDotsBinding = pinFragmentBinding.pinDot2) == null || (viewGroup = pinDotsBinding.pinView) == null)) {
            viewGroup.announceForAccessibility(getString(R.string.accessibility_pin_max_reached));
        }
    }

    /**
     * UI contract
     */
    @Override
    public boolean isSecure() {
        // Returns cancelable, which is true unless a subclass changes it.
        return this.cancelable;
    }

    /**
     * Shake the pin dots row
     */
    public final void shakePinDots() {
        PinDotsBinding pinDotsBinding;
        // requireActivity throws IllegalStateException if the fragment is detached, and the
        // animation is loaded on every call even when there is no view to run it on.
        Animation loadAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.shake_anim);
        PinFragmentBinding pinFragmentBinding = binding;
        LinearLayout linearLayout = null;
        if (!(pinFragmentBinding == null || (pinDotsBinding = pinFragmentBinding.pinDot2) == null)) {
            linearLayout = pinDotsBinding.pinView;
        }
        if (linearLayout != null) {
            linearLayout.startAnimation(loadAnimation);
        }
    }

    /**
     * Update views elements on creation
     */
    public abstract void updateViews();
}
