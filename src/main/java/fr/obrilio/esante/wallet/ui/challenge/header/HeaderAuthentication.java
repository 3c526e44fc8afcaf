/*
 * Authentication header view whose binding exists only once inflation finishes. Until then
 * setSubtitle changes nothing; afterwards it reveals the subtitle view and fills it with the text
 * run through Texts.forAccessibility.
 */
package fr.obrilio.esante.wallet.ui.challenge.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.HeaderAuthenticationBinding;
import app.util.Texts;
import app.util.Views;

/**
 * Header view to inflate inside container when asking authentication.
 */
public final class HeaderAuthentication extends ConstraintLayout {

    /**
     * Null until onFinishInflate runs, so setSubtitle checks it before each access.
     */
    public HeaderAuthenticationBinding binding;

    public HeaderAuthentication(@NonNull Context context,
                                @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing until onFinishInflate has created the binding. The text passes through
     * Texts.forAccessibility before display.
     */
    public final void setSubtitle(@NonNull String subtitle) {
        if (this.binding != null && this.binding.headerAuthSubtitleTv != null) {
            // The view is made visible before its text is set, so a single setSubtitle call is
            // enough to reveal the subtitle.
            Views.show(this.binding.headerAuthSubtitleTv);
        }
        TextView view = this.binding == null ? null : this.binding.headerAuthSubtitleTv;
        if (view != null) {
            view.setText(Texts.forAccessibility(subtitle));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.binding = HeaderAuthenticationBinding.bind(this);
    }

}
