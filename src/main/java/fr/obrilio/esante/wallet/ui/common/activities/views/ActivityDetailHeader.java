/*
 * Activity detail header view. After inflation it binds its layout and the nested state pictogram
 * layout. It forwards the report state to that pictogram and fills the national identifier text,
 * the close-button callback and the background tint. Each setter does nothing while the binding it
 * needs is null, as it is until onFinishInflate runs.
 */
package fr.obrilio.esante.wallet.ui.common.activities.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ActivityDetailHeaderBinding;
import app.ui.binding.ActivityStatePictogramBinding;
import app.auth.view.CallbackClickListener;
import app.auth.model2.ReportState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Header view to inflate for activity detail.
 */
public final class ActivityDetailHeader extends ConstraintLayout {

    public static final int DEFAULT_INDEX = 0;
    public ActivityDetailHeaderBinding binding;
    public ActivityStatePictogramBinding pictogramBinding;

    public ActivityDetailHeader(@NonNull Context context,
                                @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.binding = ActivityDetailHeaderBinding.bind(this);
        // Kept separately so setState can reach the included pictogram layout directly; it stays
        // null if the header binding is null.
        this.pictogramBinding = this.binding == null ? null : this.binding.headerActivityDetailStateContainer;
    }

    /**
     * Sets the activity's state.
     *
     * @param activityState The activity's state.
     */
    public final void setState(@NonNull ReportState activityState) {
        if (this.pictogramBinding != null && this.pictogramBinding.pictogram != null) {
            this.pictogramBinding.pictogram.setState(activityState);
        }
    }

    public final void setIdNat(@NonNull String idNat) {
        TextView valueView = this.binding == null ? null : this.binding.headerActivityDetailIdnatValueTv;
        if (valueView != null) {
            valueView.setText(idNat);
        }
    }

    public final void setOnCloseListener(@NonNull Function0<Unit> callback) {
        if (this.binding != null && this.binding.sessionDetailCloseIv != null) {
            // Wraps the Kotlin callback so that a tap on the close icon invokes it; a later call
            // replaces the earlier listener.
            this.binding.sessionDetailCloseIv.setOnClickListener(new CallbackClickListener(callback));
        }
    }

    public final void setBackgroundTint(int color) {
        ViewGroup containerView = this.binding == null ? null : this.binding.rootView;
        if (containerView != null) {
            Drawable tintedDrawable = containerView.getBackground();
            if (tintedDrawable != null) {
                // The argument is resolved as a color resource id, not as a color value, and the
                // tint goes to the root's current background drawable.
                tintedDrawable.setTint(getResources().getColor(color,null));
            }
        }
    }
}
