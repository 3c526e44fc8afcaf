/*
 * Inflates the empty-list item layout and binds its explanation text and its icon under a
 * ConstraintLayout root. inflate always inflates detached, attaches only on request, then finds
 * the two children in order. It throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.obrilio.esante.wallet.ciba.R;

/**
 * Class for interacting with the variables present in the `item_empty_list.xml` layout file.
 */
public final class EmptyListItemBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView explanation;

    @NonNull
    public final ImageView icon;

    public EmptyListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView explanation,
        @NonNull ImageView icon) {
      this.rootView = rootView;
        this.explanation = explanation;
        this.icon = icon;
    }

    @NonNull
    public static EmptyListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup layoutContainer,
        boolean attachToLayoutContainer) {

      // Inflate the layout and add it to the layoutContainer only when asked.
      View layoutView = inflater.inflate(R.layout.item_empty_list, layoutContainer, false);
      // Passing false to inflate and adding the view afterwards keeps layoutView as the inflated
      // layout itself, not the container, which the lookups and the cast below rely on. If a
      // lookup later fails, the view stays added to the container.
      if (attachToLayoutContainer) {
        layoutContainer.addView(layoutView);
      }

      // The explanation is checked before the icon, so if both are absent the error names
      // item_empty_list_explanation_tv.
      int id = R.id.item_empty_list_explanation_tv;
      // Leaving this block means the view with the current id is missing.
      missingId: {
        TextView explanation = layoutView.findViewById(id);
        if (explanation == null) {
          break missingId;
        }

        id = R.id.item_empty_list_icon_iv;
        ImageView icon = layoutView.findViewById(id);
        if (icon == null) {
          break missingId;
        }

        // Both children were found; the cast requires the layout's root to be a ConstraintLayout.
        return new EmptyListItemBinding((ConstraintLayout) layoutView, explanation, icon);
      }
      String missingId = layoutView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
