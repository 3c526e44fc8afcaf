/*
 * Abstract ConstraintLayout whose helpers only add animators to an AnimatorSet owned by the
 * caller, who must start it. flipMarkers turns one marker away while another turns in;
 * scaleMarkers shrinks a marker, swaps its image through MarkerAnimationEndListener, then regrows
 * it while an overlay bursts outward and fades.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Custom ConstraintLayout to handle {@link ImageView} animations.
 */
public abstract class MarkerAnimationLayout extends ConstraintLayout {
    /**
     * Creates a new custom ConstraintLayout.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public MarkerAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    public final void flipMarkers(AnimatorSet animatorSet, ImageView imageView, ImageView target) {
        Intrinsics.checkNotNullParameter(animatorSet, "animatorSet");
        if (target != null) {
            target.setImageResource(R.drawable.elements_marker_ok);
        }
        if (imageView != null) {
            // imageView starts in front; BringToFrontUpdateListener gives the front position to
            // target once its rotation passes below 90 degrees, halfway through.
            imageView.bringToFront();
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, View.ROTATION_Y, 0.0f, 180.0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(target, View.ROTATION_Y, 180.0f, 0.0f);
        objectAnimator2.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new BringToFrontUpdateListener(target));
        animatorSet.play((Animator)objectAnimator).with((Animator)objectAnimator2);
    }

    public final void scaleMarkers(AnimatorSet animatorSet, ImageView imageView, ImageView imageView2, int n) {
        Intrinsics.checkNotNullParameter(animatorSet, "animatorSet");
        if (imageView2 != null) {
            // The overlay stays invisible during the shrink; the alpha animator later sets it to 1
            // and fades it to 0.
            imageView2.setAlpha(0.0f);
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat((Object)imageView, (Property)View.SCALE_X, 1.0f, 0.0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat((Object)imageView, (Property)View.SCALE_Y, 1.0f, 0.0f);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat((Object)imageView, (Property)View.SCALE_X, 0.0f, 1.1f, 1.0f);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat((Object)imageView, (Property)View.SCALE_Y, 0.0f, 1.1f, 1.0f);
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(imageView2, (Property)View.SCALE_X, 0.5f, 3.0f);
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(imageView2, (Property)View.SCALE_Y, 0.5f, 3.0f);
        ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(imageView2, (Property)View.ALPHA, 1.0f, 0.0f);
        objectAnimator.setDuration(50L);
        objectAnimator2.setDuration(50L);
        objectAnimator7.setDuration(50L);
        // The swap fires when the marker reaches scale 0, so the new image appears only as it
        // regrows.
        objectAnimator2.addListener(new MarkerAnimationEndListener(imageView2, imageView, n));
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.play((Animator)objectAnimator3).with((Animator)objectAnimator4).with((Animator)objectAnimator5).with((Animator)objectAnimator6);
        // Each before() is relative to the play() node, so animatorSet2 and the fade both start
        // together when the 50 ms shrink ends. Timeline: from 0 to 50 ms the marker shrinks and
        // its image swaps; from 50 ms the marker goes 0 to 1.1 to 1 while the overlay scales 0.5
        // to 3, and the overlay fades from 1 to 0 within the first 50 ms of that phase.
        animatorSet.play((Animator)objectAnimator).with((Animator)objectAnimator2).before((Animator)animatorSet2).before((Animator)objectAnimator7);
    }
}
