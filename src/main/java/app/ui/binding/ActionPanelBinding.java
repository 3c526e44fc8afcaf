/*
 * Holds four views of a panel: the root ConstraintLayout, an action button, an icon and a title.
 * The constructor receives thirteen views and nested bindings, among them two guidelines, a logos
 * binding and a QR code image, and stores only those four.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class ActionPanelBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    public ActionPanelBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline end,
        @NonNull Guideline guideline,
        @NonNull ImageView header,
        @NonNull ConstraintLayout containersContainer,
        @NonNull TextView subtitle,
        @NonNull Button actionButton,
        @NonNull ImageView bodyEnd,
        @NonNull ImageView icon,
        @NonNull LogosBinding logos,
        @NonNull ImageView qrCode,
        @NonNull TextView title,
        @NonNull TextView subtitle2) {
      this.rootView = rootView;
        this.actionButton = actionButton;
        this.icon = icon;
        this.title = title;
    }
}
