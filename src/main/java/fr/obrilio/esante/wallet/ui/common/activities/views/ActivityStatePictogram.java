/*
 * State pictogram view that shows a ReportState as a tinted dot and a matching text once
 * onFinishInflate has bound its layout. setState maps each of the first three state ordinals to
 * one color resource and one state string. The same color is used for both the dot's drawable and
 * the text color.
 */
package fr.obrilio.esante.wallet.ui.common.activities.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ActivityStatePictogramBinding;
import app.auth.model2.ReportState;

import fr.obrilio.esante.wallet.ciba.R;

/**
 * ActivityStatePictogram view that displays pictogram with written state.
 */
public final class ActivityStatePictogram extends ConstraintLayout {

    /**
     * Null until onFinishInflate, and setState checks it before each view access, so calls made
     * earlier change nothing.
     */
    public ActivityStatePictogramBinding binding;

    public ActivityStatePictogram(@NonNull Context context,
                                  @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the activity's state.
     *
     * @param activityState The activity's state.
     */
    public final void setState(@NonNull ReportState activityState) {
        // Branches by ordinal, so the order of the ReportState constants decides the look. Any
        // ordinal above 2 matches no case and leaves the views as they were.
        switch (activityState.ordinal()) {
            case 0: // active
                if(this.binding != null && this.binding.dotIcon != null) {
                    // Only the dot's drawable is tinted; when the dot has no drawable, the text
                    // below is still updated.
                    Drawable tintedDrawable =  this.binding.dotIcon.getDrawable();
                    if(tintedDrawable != null) tintedDrawable.setTint(getResources().getColor(R.color.esante_green, null));
                }
                if(this.binding != null && this.binding.stateText != null)
                    this.binding.stateText.setText(getContext().getString(R.string.activity_detail_state_active));
                if(this.binding != null && this.binding.stateText != null) this.binding.stateText.setTextColor(getResources().getColor(R.color.esante_green, null));
                break;
            case 1: // ended
                // Grey marks an ended activity; the steps are the same as in the active case, with
                // different resources.
                if(this.binding != null && this.binding.dotIcon != null) {
                    Drawable tintedDrawable =  this.binding.dotIcon.getDrawable();
                    if(tintedDrawable != null) tintedDrawable.setTint(getResources().getColor(R.color.esante_grey, null));
                }
                if(this.binding != null && this.binding.stateText != null)
                    this.binding.stateText.setText(getContext().getString(R.string.activity_detail_state_ended));
                if(this.binding != null && this.binding.stateText != null) this.binding.stateText.setTextColor(getResources().getColor(R.color.esante_grey, null));
                break;
            case 2: // reported
                if(this.binding != null && this.binding.dotIcon != null) {
                    Drawable tintedDrawable =  this.binding.dotIcon.getDrawable();
                    if(tintedDrawable != null) tintedDrawable.setTint(getResources().getColor(R.color.esante_red, null));
                }
                if(this.binding != null && this.binding.stateText != null)
                    this.binding.stateText.setText(getContext().getString(R.string.activity_detail_state_reported));
                if(this.binding != null && this.binding.stateText != null) this.binding.stateText.setTextColor(getResources().getColor(R.color.esante_red, null));
                break;
        }
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.binding = ActivityStatePictogramBinding.bind(this);
    }
}
