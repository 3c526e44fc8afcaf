/*
 * Gathers fourteen views of the CPS card into final fields set once by the constructor. The class
 * finds no views itself, so each field is whatever the caller passes in that position.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import fr.obrilio.esante.wallet.ui.main.home.card.CPSCardView;

/**
 * Binding of cps_card_view, merged into the CPSCardView that is its root.
 */
public final class CardViewBinding {
  @NonNull
  public final CPSCardView root;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final ConstraintLayout cardCpsContent;

  @NonNull
  public final TextView cardExpirationDateTv;

  @NonNull
  public final Button cardIdCopyBtn;

  @NonNull
  public final TextView cardIdTitleTv;

  @NonNull
  public final TextView cardIdTv;

  @NonNull
  public final ImageView cardLogoHeaderIv;

  @NonNull
  public final TextView cardNameTv;

  @NonNull
  public final TextView cardNumberTitleTv;

  @NonNull
  public final TextView cardNumberTv;

  @NonNull
  public final TextView cardProfessionTv;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final CardView cardView;

  public CardViewBinding(@NonNull CPSCardView root,
      @NonNull ConstraintLayout cardContent,
      @NonNull ConstraintLayout cardCpsContent,
      @NonNull TextView cardExpirationDateTv,
      @NonNull Button cardIdCopyBtn,
      @NonNull TextView cardIdTitleTv,
      @NonNull TextView cardIdTv,
      @NonNull ImageView cardLogoHeaderIv,
      @NonNull TextView cardNameTv,
      @NonNull TextView cardNumberTitleTv,
      @NonNull TextView cardNumberTv,
      @NonNull TextView cardProfessionTv,
      @NonNull TextView cardTitle,
      @NonNull CardView cardView) {
    // Fields are assigned in parameter order, and each stores the view reference it is given.
    this.root = root;
    this.cardContent = cardContent;
    this.cardCpsContent = cardCpsContent;
    this.cardExpirationDateTv = cardExpirationDateTv;
    this.cardIdCopyBtn = cardIdCopyBtn;
    this.cardIdTitleTv = cardIdTitleTv;
    this.cardIdTv = cardIdTv;
    this.cardLogoHeaderIv = cardLogoHeaderIv;
    this.cardNameTv = cardNameTv;
    this.cardNumberTitleTv = cardNumberTitleTv;
    this.cardNumberTv = cardNumberTv;
    this.cardProfessionTv = cardProfessionTv;
    this.cardTitle = cardTitle;
    this.cardView = cardView;
  }
}
