/*
 * A Kotlin-style one-argument function that takes a distance in pixels. It animates the message
 * container's translationY from its current value to minus that distance over one second.
 * ScrollAnimatorUpdateListener receives each frame and CardAnimationListener handles the end of
 * the slide.
 */
package app.cps.card.copy;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.HomeCardBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Slides the message container up by the given distance, then runs the callback.
 */
public final class CardSlideLambda extends Lambda implements Function1 {
    public final HomeCardFragment fragment;
    public final int marginTop;
    public final Function0<Unit> onFinished;

    public CardSlideLambda(HomeCardFragment fragment, int marginTop, Function0<Unit> onFinished) {
        // Arity 1 for the Kotlin Lambda base class, matching the single argument of invoke.
        super(1);
        this.fragment = fragment;
        this.marginTop = marginTop;
        this.onFinished = onFinished;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object invoke(Object value) {
        // The argument arrives boxed, so any Number is accepted and truncated to int: for example,
        // 120.7 becomes 120, giving an end translation of -120.
        int distance = ((Number) value).intValue();
        HomeCardBinding binding = fragment.binding;
        ConstraintLayout container = binding == null ? null : binding.container;
        float startY = 0.0F;
        if (binding != null) {
            ConstraintLayout current = binding.container;
            if (current != null) {
                // Starting from the current translation avoids a jump when the container is
                // already offset.
                startY = current.getTranslationY();
            }
        }
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(
                container,
                View.TRANSLATION_Y,
                startY, -(float) distance
        );

        slideOut.setDuration(1000L);

        slideOut.addUpdateListener(
                new ScrollAnimatorUpdateListener(fragment, marginTop, distance)
        );

        slideOut.addListener(
                new CardAnimationListener(fragment, onFinished)
        );

        slideOut.start();
        return Unit.INSTANCE;
    }
}
