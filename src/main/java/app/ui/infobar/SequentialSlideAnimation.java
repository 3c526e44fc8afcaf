/*
 * Kotlin one-argument function that, given a distance in pixels, slides the info bar's layout down
 * into place and later back up, replacing any animation the bar is running. The new AnimatorSet is
 * stored in infoBar.animator so the next call, here or in TranslateYAnimation, can cancel it.
 */
package app.ui.infobar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.binding.InfoRowBinding;

import fr.obrilio.esante.wallet.ui.common.information.InformationBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Animation de défilement séquentielle.
 */
public final class SequentialSlideAnimation extends Lambda implements Function1 {
    public SequentialSlideAnimation(InformationBar infoBar, long firstDuration, long secondDelay, long secondDuration) {
        super(1); this.infoBar = infoBar; this.firstDuration = firstDuration; this.secondDelay = secondDelay; this.secondDuration = secondDuration;
    }

    public Object invoke(Object value) {
        // Example: distance 120, firstDuration 300, secondDelay 2000 and secondDuration 300 move
        // translationY from -120 to 0 over 0 to 300 ms, hold for 2000 ms, then move from 0 to -120
        // over 2300 to 2600 ms.
        int distance = ((Number)value).intValue();
        InfoRowBinding binding = this.infoBar.binding; LinearLayout layout; if (binding == null) { layout = null; } else { layout = binding.infoLayout; }

        Property property = View.TRANSLATION_Y;
        float dist = -((float)distance);
        float[] values = new float[]{dist, 0.0F};
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layout, property, values);
        objectAnimator.setStartDelay(0L);
        objectAnimator.setDuration(firstDuration);
        InfoRowBinding binding_2 = this.infoBar.binding;
        View infoLayout; if (binding_2 == null) { infoLayout = null; } else { infoLayout = binding_2.infoLayout; }

        Property property2 = View.TRANSLATION_Y;
        float[] values2 = new float[]{0.0F, dist};
        ObjectAnimator objectAnimator_2 = ObjectAnimator.ofFloat(infoLayout, property2, values2);
        objectAnimator_2.setStartDelay(secondDelay);
        objectAnimator_2.setDuration(secondDuration);
        AnimatorSet animatorSet = new AnimatorSet();
        // playSequentially makes secondDelay count from the end of the first slide, not from the
        // start of the set.
        animatorSet.playSequentially(new Animator[]{(Animator)objectAnimator, (Animator)objectAnimator_2});
        animatorSet.addListener((Animator.AnimatorListener)(new ShowOnStartListener(infoBar)));
        Animator animator = this.infoBar.animator;
        // Cancelling before replacing runs the old animator's cancel listeners, which may hide the
        // layout; ShowOnStartListener shows it again when the new set starts.
        if (animator != null) { animator.cancel(); }

        infoBar.animator = animatorSet;
        animatorSet.start();
        return Unit.INSTANCE;
    }

    public final InformationBar infoBar;
    public final long firstDuration;
    public final long secondDelay;
    public final long secondDuration;
}
