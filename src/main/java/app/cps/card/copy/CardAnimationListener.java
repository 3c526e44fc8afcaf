/*
 * Runs when the message container's slide-out animation ends. It passes the container to
 * Views.hide, clears the shared HomeCardFragment.isAnimating flag, sets the scroll view's top
 * margin back to card_scroll_margin_top and then invokes onFinished. CardSlideLambda attaches one
 * of these to each slide it starts.
 */
package app.cps.card.copy;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.HomeCardBinding;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.util.Views;

/**
 * Hides the message once it has slid away, restores the scroll margin and runs the callback.
 */
public final class CardAnimationListener implements Animator.AnimatorListener {
    /**
     * The binding is read from the fragment on each callback rather than captured, because
     * onDestroyView may null it during the one-second slide.
     */
    public final HomeCardFragment fragment;
    public final Function0<Unit> onFinished;

    public CardAnimationListener(HomeCardFragment fragment, Function0<Unit> onFinished) {
        this.fragment = fragment;
        this.onFinished = onFinished;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationStart(Animator animation) { }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        HomeCardBinding binding = fragment.binding;
        if (binding != null) {
            ConstraintLayout container = binding.container;
            if (container != null) {
                Views.hide(container);
            }
        }
        // Falls back to 0 when the fragment has no context, so the margin is still reset, just to
        // zero.
        int marginTop = 0;
        HomeCardFragment.isAnimating = false;

        HomeCardBinding current = fragment.binding;
        ScrollView scrollView = current == null ? null : current.scrollView;
        if (scrollView != null) {
            Context context = fragment.getContext();
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    marginTop = (int) resources.getDimension(R.dimen.card_scroll_margin_top);
                }
            }
            Views.setTopMargin(scrollView, marginTop);
        }
        // Runs last, so a callback such as the applyMessage queued by showMessage sees a container
        // already passed to Views.hide and a restored margin.
        if (onFinished != null) {
            onFinished.invoke();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationCancel(Animator animation) { }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationRepeat(Animator animation) { }
}
