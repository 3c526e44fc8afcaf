/*
 * Animator update listener that moves the scroll view's top margin with a float animation, offset
 * by two fixed integers. It does nothing when the binding or scroll view is gone, or when the
 * animated value is not a Float.
 */
package app.cps.card.copy;

import android.animation.ValueAnimator;
import android.widget.ScrollView;

import app.ui.binding.HomeCardBinding;
import app.util.Views;

public final class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int $zoomOffset;
    public final int $zoomOffset$inlined;
    public final HomeCardFragment owner;

    public ScrollAnimatorListener(HomeCardFragment homeCardFragment, int zoomOffsetInlined, int zoomOffset) {
        this.owner = homeCardFragment;
        this.$zoomOffset$inlined = zoomOffsetInlined;
        this.$zoomOffset = zoomOffset;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator it) {
        HomeCardFragment owner = this.owner;
        int zoomOffsetInlined = this.$zoomOffset$inlined;
        int zoomOffset = this.$zoomOffset;
        HomeCardBinding binding = owner.binding;
        Float value = null;
        ScrollView scrollView = binding == null ? null : binding.scrollView;
        if (scrollView != null) {
            Object animatedValue = it.getAnimatedValue();
            if (animatedValue instanceof Float) {
                value = (Float) animatedValue;
            }
            if (value != null) {
                // The margin is the truncated animated value plus both offsets; with offsets 40
                // and 200 and values running from -200 to 0, the margin goes from 40 to 240.
                Views.setTopMargin(scrollView, (int) value.floatValue() + zoomOffsetInlined + zoomOffset);
            }
        }
    }
}
