/*
 * On each animation frame, sets the scroll view's top margin to the animated float value plus two
 * offsets given at construction. Frames are skipped when the fragment binding or its scroll view
 * is null, or when the value is not a Float.
 */
package app.cps.card.copy;

import android.animation.ValueAnimator;
import android.widget.ScrollView;

import app.ui.binding.HomeCardBinding;
import app.util.Views;

public final class ScrollAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int $zoomOffset;
    public final int $zoomOffset$inlined;
    public final HomeCardFragment owner;

    public ScrollAnimatorUpdateListener(HomeCardFragment homeCardFragment, int zoomOffsetInlined, int zoomOffset) {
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
                // The cast to int truncates toward zero before the offsets are added, so a value
                // of -12.7 with offsets 5 and 30 gives a margin of 23.
                Views.setTopMargin(scrollView, (int) value.floatValue() + zoomOffsetInlined + zoomOffset);
            }
        }
    }
}
