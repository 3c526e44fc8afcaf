/*
 * Checks that a view contains three logo ImageViews. bind looks them up in order, marianne, then
 * asip, then esante, casts the root to ConstraintLayout and returns a binding. The class has no
 * fields, so what bind does is the check and the cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.obrilio.esante.wallet.ciba.R;

public final class LogosBinding {
    public LogosBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ImageView imageView3) {
    }

    public static LogosBinding bind(View view) {
        int missingId;
        View view2 = view;
        ImageView imageView = view2.findViewById(R.id.activation_marianne_iv);
        if (imageView != null) {
            ImageView imageView2 = view2.findViewById(R.id.logo_asip_iv);
            if (imageView2 != null) {
                ImageView imageView3 = view2.findViewById(R.id.logo_esante_iv);
                if (imageView3 != null) {
                    return new LogosBinding((ConstraintLayout) view2, imageView, imageView2, imageView3);
                }
                missingId = R.id.logo_esante_iv;
            } else {
                missingId = R.id.logo_asip_iv;
            }
        } else {
            missingId = R.id.activation_marianne_iv;
        }
        // The ID named is the first one not found in lookup order. If asip is absent, esante is
        // never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
