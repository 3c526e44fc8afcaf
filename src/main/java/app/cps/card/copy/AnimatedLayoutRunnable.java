package app.cps.card.copy;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.HomeCardBinding;

import kotlin.jvm.functions.Function0;
import app.util.Views;

/**
 * Works like LayoutRunnable but hands onFinished on to the slide. If the binding or message
 * banner is gone, nothing runs and onFinished is never invoked.
 */
public final class AnimatedLayoutRunnable implements Runnable {
    public final int $index;
    public final Function0 $onFinished;
    public final HomeCardFragment owner;

    public AnimatedLayoutRunnable(HomeCardFragment homeCardFragment, int index, Function0 function0) {
        this.owner = homeCardFragment;
        this.$index = index;
        this.$onFinished = function0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeCardFragment owner = this.owner;
        int index = this.$index;
        Function0 onFinished = this.$onFinished;
        HomeCardBinding binding = owner.binding;
        if (binding != null) {
            ConstraintLayout cardLayout = binding.container;
            if (cardLayout != null) {
                View view = owner.getView();
                Views.measureHeight(cardLayout, view == null ? 0 : view.getMeasuredWidth(), new CardSlideLambda(owner, index, onFinished));
            }
        }
    }
}
