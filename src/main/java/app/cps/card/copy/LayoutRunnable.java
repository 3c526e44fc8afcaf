package app.cps.card.copy;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.HomeCardBinding;
import app.util.Views;

/**
 * Starts the card slide for the given index once it runs. It does nothing if the binding or message
 * banner is already gone.
 */
public final class LayoutRunnable implements Runnable {
    public final int $index;
    public final HomeCardFragment owner;

    public LayoutRunnable(HomeCardFragment homeCardFragment, int index) {
        this.owner = homeCardFragment;
        this.$index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeCardFragment owner = this.owner;
        int index = this.$index;
        HomeCardBinding binding = owner.binding;
        if (binding != null) {
            ConstraintLayout cardLayout = binding.container;
            if (cardLayout != null) {
                View view = owner.getView();
                Views.measureHeight(cardLayout, view == null ? 0 : view.getMeasuredWidth(), new CardSlideFunction(owner, index));
            }
        }
    }
}
