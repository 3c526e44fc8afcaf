/*
 * Keeps the views of the home card screen as final references set once in the constructor, so
 * callers reach the card view, its message banner and the scroll view directly; no view is
 * created, found or changed here.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import fr.obrilio.esante.wallet.ui.main.home.card.CPSCardView;

/**
 * Binding of fragment_home_card: the card and the message banner above it.
 */
public final class HomeCardBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CPSCardView cardLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Arguments are stored as given, in declaration order; nothing checks them or how they are
   * nested.
   */
  public HomeCardBinding(@NonNull ConstraintLayout root,
      @NonNull CPSCardView cardLayout,
      @NonNull ConstraintLayout container,
      @NonNull ImageView icon,
      @NonNull TextView messageText,
      @NonNull ScrollView scrollView) {
    this.root = root;
    this.cardLayout = cardLayout;
    this.container = container;
    this.icon = icon;
    this.messageText = messageText;
    this.scrollView = scrollView;
  }
}
