/*
 * Callback that receives the measured banner height and slides the banner down into place, while a
 * listener moves the scroll view's top margin in step. HomeCardFragment.hasAnimated is static and
 * is set after the first slide starts, so every later slide runs with zero duration.
 */
package app.cps.card.copy;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.HomeCardBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.util.Views;

public final class CardSlideFunction extends Lambda implements Function1 {
    public final int $index;
    public final HomeCardFragment owner;

    public CardSlideFunction(HomeCardFragment homeCardFragment, int index) {
        super(1);
        this.owner = homeCardFragment;
        this.$index = index;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // The argument is a height in pixels, and the message banner starts that far above its
        // resting place.
        int height = ((Number) obj).intValue();
        HomeCardBinding binding = this.owner.binding;
        // Slide the message banner down from above its final position
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding == null ? null : binding.container, View.TRANSLATION_Y,
                new float[]{-(float) height, 0.0F});
        // A zero duration jumps straight to the end values, so once hasAnimated is set the banner
        // and margin land in place without motion.
        animator.setDuration(HomeCardFragment.hasAnimated ? 0L : 1000L);
        HomeCardFragment owner = this.owner;
        int index = this.$index;
        // The index and height go into the listener, which adds both to the animated value when it
        // sets the top margin.
        animator.addUpdateListener(new ScrollAnimatorListener(owner, index, height));
        animator.start();
        HomeCardBinding currentBinding = this.owner.binding;
        if (currentBinding != null) {
            ConstraintLayout cardLayout = currentBinding.container;
            if (cardLayout != null) {
                Views.show(cardLayout);
            }
        }
        HomeCardFragment.hasAnimated = true;
        return Unit.INSTANCE;
    }
}
