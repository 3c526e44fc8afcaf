/*
 * Layout-change listener that keeps a card's root at least as tall as the card's parent, minus the
 * content frame's top and bottom padding. Each layout pass recomputes the minimum from the
 * parent's current measured height.
 */
package app.cps.card.copy;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.CardViewBinding;

import fr.obrilio.esante.wallet.ui.main.home.card.CPSCardView;

public final class CardLayoutChangeListener implements View.OnLayoutChangeListener {
    public final CPSCardView cardView;

    public CardLayoutChangeListener(CPSCardView cardView) {
        this.cardView = cardView;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        CPSCardView cardView = this.cardView;
        ViewParent parent = cardView.getParent();
        View parentView = parent instanceof View ? (View) parent : null;
        CardViewBinding binding = cardView.binding;
        FrameLayout contentFrame = binding == null ? null : binding.cardView;
        // A missing binding or frame counts as zero padding, so the minimum then equals the
        // parent's full height.
        int paddingTop = contentFrame == null ? 0 : contentFrame.getPaddingTop();
        int paddingBottom = contentFrame == null ? 0 : contentFrame.getPaddingBottom();
        if (parentView != null) {
            CardViewBinding currentBinding = cardView.binding;
            ConstraintLayout root = currentBinding == null ? null : currentBinding.root;
            // Example: a parent measured at 1200 px with 16 px top and 24 px bottom padding gives
            // a minimum height of 1160 px.
            if (root != null) {
                // Stretch the card to the parent's height, minus the frame's vertical padding
                root.setMinHeight(parentView.getMeasuredHeight() - paddingTop - paddingBottom);
            }
        }
    }
}
