/*
 * Binds a CardView row that holds an icon and a title. Both children are found through find, which
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import fr.obrilio.esante.wallet.ciba.R;

public final class CardItemBinding {

    @NonNull
    public final CardView rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView titleText;

    public CardItemBinding(@NonNull CardView rootView, @NonNull AppCompatImageView icon, @NonNull TextView titleText) {
      this.rootView = rootView;
        this.icon = icon;
        this.titleText = titleText;
    }

    /**
     * Binds an item_service row.
     */
    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
      // The icon is looked up first, so if both children are absent the message names
      // item_service_icon_iv. find's type is inferred from the constructor parameter, so a child
      // of another class throws ClassCastException here.
      return new CardItemBinding((CardView) rootView, find(rootView, R.id.item_service_icon_iv),
          find(rootView, R.id.item_service_title_tv));
    }

  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
