/*
 * Update listener that raises one view above its siblings during a rotation once the animated
 * float drops below 90; flipMarkers attaches it to the incoming marker as it turns from 180 to 0
 * degrees.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public final class BringToFrontUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ImageView target;

    public BringToFrontUpdateListener(ImageView target) {
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ImageView target = this.target;
        Object animatedValue = valueAnimator.getAnimatedValue();
        Float value;

        if (animatedValue instanceof Float) {
            value = (Float)animatedValue;
        } else {
            value = null;
        }
        // For example, 120 does nothing and 89 raises the view.
        if ((value != null) && (value.floatValue() < 90.0F) && (target != null)) {
            target.bringToFront();
        }
    }
}
