package fr.obrilio.esante.wallet.ui.common.pin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.ui.binding.PinDotsBinding;

import fr.obrilio.esante.wallet.ciba.R;

/**
 * The four dots of a PIN being typed, with a line of text under them for warnings and errors. Its
 * children come from the layout; binding is null until they are inflated.
 */
public final class PinDot extends LinearLayout {
    public static final int ZERO_FLAG = 0;

    public PinDotsBinding binding;

    public PinDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = PinDotsBinding.bind(this);
    }

    /**
     * The first count dots show filled, the others empty.
     */
    public final void setDotImages(int count, Drawable filled, Drawable empty) {
        if (binding == null) {
            return;
        }
        ImageView[] dots = {binding.digit1Icon, binding.digit2Icon, binding.digit3Icon, binding.digit4Icon};
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageDrawable(i < count ? filled : empty);
        }
    }

    /**
     * Shows currentLength digits typed, out of maxLength when known, and clears the text.
     */
    public final void updateState(int currentLength, Integer maxLength) {
        setDotImages(currentLength, ContextCompat.getDrawable(getContext(), R.drawable.dot_filled),
                ContextCompat.getDrawable(getContext(), R.drawable.dot_default));
        if (binding != null) {
            binding.console.setText("");
            binding.pinView.setContentDescription(maxLength == null ? String.valueOf(currentLength) : currentLength + "/" + maxLength);
        }
    }

    /**
     * No digit typed, no text.
     */
    public final void resetPin() {
        updateState(0, null);
    }

    /**
     * Empties the dots and shows the error in red, also read out to accessibility services.
     */
    public final void showError(String message) {
        resetPin();
        if (binding != null) {
            binding.console.setText(message);
            binding.console.setTextColor(ContextCompat.getColor(getContext(), R.color.esante_red));
            binding.console.announceForAccessibility(message);
        }
    }
}
