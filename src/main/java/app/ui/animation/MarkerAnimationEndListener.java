/*
 * Animator listener that swaps two images when its animator ends: the overlay gets a fixed success
 * drawable and the marker gets the resource id given to the constructor, each skipped when null.
 * The start, repeat and cancel callbacks do nothing.
 */
package app.ui.animation;

import android.animation.Animator;
import android.widget.ImageView;

import fr.obrilio.esante.wallet.ciba.R;

/**
 * Listener class to perform some actions on the {@link ImageView}
 * at the end of the scale-down animation
 */
public final class MarkerAnimationEndListener implements Animator.AnimatorListener {
    public final ImageView overlay;
    public final ImageView marker;
    public final int imageResId;

    public MarkerAnimationEndListener(ImageView overlay, ImageView marker, int imageResId) {
        this.overlay = overlay;
        this.marker = marker;
        this.imageResId = imageResId;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so the swap still happens when the
     * scale-down is cut short.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        ImageView imageview = this.overlay;
        if (imageview != null) {
            imageview.setImageResource(R.drawable.ic_success_3);
        }
        imageview = this.marker;
        if (imageview != null) {
            imageview.setImageResource(this.imageResId);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
