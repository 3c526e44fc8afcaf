/*
 * Kotlin one-argument function that slides the info bar's layout up to minus distance pixels over
 * the given duration, starting from its current translation. It cancels any animation the bar is
 * running and stores the new one in infoBar.animator; HideAfterAnimationListener hides the layout
 * once it ends.
 */
package app.ui.infobar;

import android.animation.Animator;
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
 * Animation de défilement vers le haut.
 */
public final class TranslateYAnimation extends Lambda implements Function1 {
    public TranslateYAnimation(InformationBar infoBar, long duration) {
        super(1);
        this.infoBar = infoBar;
        this.duration = duration;
    }

    public Object invoke(Object value) {
        int distance = ((Number)value).intValue();
        InfoRowBinding binding_2 = this.infoBar.binding;
        LinearLayout layout;

        if (binding_2 == null) {
            layout = null;
        } else {
            layout = binding_2.infoLayout;
        }

        Property property = View.TRANSLATION_Y;
        float[] values = new float[2];
        InfoRowBinding binding = this.infoBar.binding;
        float iniY;
        if ((binding != null) && (binding.infoLayout != null)) {
            // Starting from the current value avoids a jump: if a slide-in is cut off at -30 with
            // distance 120, the layout goes from -30 to -120. Cancel leaves the property where it
            // stopped, so reading it before the cancel below gives the same value.
            iniY = binding.infoLayout.getTranslationY();
        } else {
            iniY = 0.0F;
        }

        values[0] = iniY;
        values[1] = -((float)distance);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat((Object)layout, property, values);
        objectAnimator.setDuration(duration);
        objectAnimator.addListener((Animator.AnimatorListener)(new HideAfterAnimationListener(infoBar)));
        Animator animator = this.infoBar.animator;
        if (animator != null) {
            animator.cancel();
        }

        infoBar.animator = objectAnimator;
        objectAnimator.start();
        return Unit.INSTANCE;
    }

    public final InformationBar infoBar;
    public final long duration;
}
