/*
 * Inflates the card layout into this ConstraintLayout, looks up each required child view and
 * bundles them into a CardViewBinding, throwing as soon as one is missing. When UserDataStore
 * holds user info at construction time, it fills the card with the profession label and color,
 * identifier, card number, formatted name, expiry date and title. The copy button and a layout
 * change listener are then attached, each given this view. The store is read only once here, so
 * later changes to it do not reach the card.
 */
package fr.obrilio.esante.wallet.ui.main.home.card;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.auth.model.Labeled;
import app.auth.model.UserDataStore;
import app.ui.binding.CardViewBinding;
import f.a.a.a.t.e.c.userinfo.UserInfo;
import app.cps.card.copy.CardLayoutChangeListener;
import app.cps.card.copy.CopyCpsIdListener;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import app.util.Views;
import kotlin.text.CharsKt;

/**
 * Card view showing the user's CPS card.
 *
 * @property binding binding of view.
 */
public final class CPSCardView extends ConstraintLayout {

  /**
   * Passed as the defStyleAttr argument of the superclass constructor, so no default style
   * attribute applies.
   */
  public static final int DEFAULT_FLAGS = 0;

  /**
   * Holds the views found in the constructor and is assigned only after every lookup has
   * succeeded.
   */
  public CardViewBinding binding;

  /**
   * Constructor.
   *
   * @param context [Context] of the view.
   * @param attrs [AttributeSet].
   */
  public CPSCardView(final Context context, final AttributeSet attrs) {
    super(context, attrs, DEFAULT_FLAGS);
    // The layout must be inflated into this view before the lookups below; otherwise each
    // findViewById would return null and throw.
    inflate(context, R.layout.cps_card_view, this);
    final ConstraintLayout cardContent = (ConstraintLayout) findViewById(R.id.card_content);
    if (cardContent == null) {
      throw missingView(R.id.card_content);
    }
    final ConstraintLayout cardCpsContent = (ConstraintLayout) findViewById(R.id.card_cps_content);
    if (cardCpsContent == null) {
      throw missingView(R.id.card_cps_content);
    }
    final TextView cardExpirationDateTv = (TextView) findViewById(R.id.card_expiration_date_tv);
    if (cardExpirationDateTv == null) {
      throw missingView(R.id.card_expiration_date_tv);
    }
    final Button cardIdCopyBtn = (Button) findViewById(R.id.card_id_copy_btn);
    if (cardIdCopyBtn == null) {
      throw missingView(R.id.card_id_copy_btn);
    }
    final TextView cardIdTitleTv = (TextView) findViewById(R.id.card_id_title_tv);
    if (cardIdTitleTv == null) {
      throw missingView(R.id.card_id_title_tv);
    }
    final TextView cardIdTv = (TextView) findViewById(R.id.card_id_tv);
    if (cardIdTv == null) {
      throw missingView(R.id.card_id_tv);
    }
    final ImageView cardLogoHeaderIv = (ImageView) findViewById(R.id.card_logo_header_iv);
    if (cardLogoHeaderIv == null) {
      throw missingView(R.id.card_logo_header_iv);
    }
    final TextView cardNameTv = (TextView) findViewById(R.id.card_name_tv);
    if (cardNameTv == null) {
      throw missingView(R.id.card_name_tv);
    }
    final TextView cardNumberTitleTv = (TextView) findViewById(R.id.card_number_title_tv);
    if (cardNumberTitleTv == null) {
      throw missingView(R.id.card_number_title_tv);
    }
    final TextView cardNumberTv = (TextView) findViewById(R.id.card_number_tv);
    if (cardNumberTv == null) {
      throw missingView(R.id.card_number_tv);
    }
    final TextView cardProfessionTv = (TextView) findViewById(R.id.card_profession_tv);
    if (cardProfessionTv == null) {
      throw missingView(R.id.card_profession_tv);
    }
    final TextView cardTitle = (TextView) findViewById(R.id.card_title);
    if (cardTitle == null) {
      throw missingView(R.id.card_title);
    }
    final CardView cardView = (CardView) findViewById(R.id.card_view);
    if (cardView == null) {
      throw missingView(R.id.card_view);
    }
    // Built only after all thirteen lookups have passed, so every view handed to the binding is
    // non-null.
    binding = new CardViewBinding(this, cardContent, cardCpsContent, cardExpirationDateTv,
        cardIdCopyBtn, cardIdTitleTv, cardIdTv, cardLogoHeaderIv, cardNameTv, cardNumberTitleTv,
        cardNumberTv, cardProfessionTv, cardTitle, cardView);
    // A null store leaves every text at its layout default, but the copy and layout listeners
    // below are still attached.
    final UserInfo userInfo = UserDataStore.userInfo;
    if (userInfo != null) { // Fill View with UserInfo
      final Labeled professionLabel = userInfo.getProfession();
      // getProfessionColor yields a color resource id; it is resolved here and used for both the
      // logo tint and the profession text.
      final int professionColor = context.getColor(userInfo.getProfessionColor());
      // SRC_IN keeps the logo's shape and paints its pixels in the profession color.
      binding.cardLogoHeaderIv.setColorFilter(professionColor, PorterDuff.Mode.SRC_IN);
      binding.cardProfessionTv.setText(professionLabel == null
          ? null
          : professionLabel.getLabel());
      binding.cardProfessionTv.setTextColor(professionColor);
      binding.cardIdTv.setText(userInfo.getCn());
      final String routeCardNumber = userInfo.getCardNumber();
      // Keeps only the part before the first slash: "12345/67" gives "12345", and a value with no
      // slash is kept whole.
      final String cardNumber = routeCardNumber == null ? null : (String) CollectionsKt.firstOrNull(
          StringsKt.split(routeCardNumber, new String[]{"/"}, false, 0)
      );
      // With no card number the number text is left unset and its title goes to Views.shadow;
      // otherwise the number is set and its title is shown.
      if (cardNumber == null) {
        Views.shadow(binding.cardNumberTitleTv);
      } else {
        binding.cardNumberTv.setText(cardNumber);
        Views.show(binding.cardNumberTitleTv);
      }
      // Personal title in lower case with its first letter capitalized
      final String personalTitleCode = userInfo.getPersonalTitleCode();
      String personalTitle = "";
      if (personalTitleCode != null) {
        // Lower-cases with the default locale, then title-cases a lowercase first character: "MME"
        // becomes "mme" and then "Mme".
        personalTitle = personalTitleCode.toLowerCase(Locale.getDefault());
        if (personalTitle.length() > 0) {
          final char firstChar = personalTitle.charAt(0);
          final String firstLetter = Character.isLowerCase(firstChar)
              ? CharsKt.titlecase(firstChar, Locale.getDefault())
              : String.valueOf(firstChar);
          personalTitle = firstLetter + personalTitle.substring(1);
        }
      }
      final String sn = userInfo.getSn();
      final String givenName = userInfo.getGivenName();
      final String fullName;
      // Missing parts become empty strings but both spaces stay, so an absent title code gives a
      // name that starts with a space.
      fullName = new StringBuilder()
          .append(personalTitle)
          .append(' ')
          .append(sn == null ? "" : sn)
          .append(' ')
          .append(givenName == null ? "" : givenName)
          .toString();
      binding.cardNameTv.setText(fullName);
      final Locale loc = Locale.getDefault();
      // Locale.equals compares every field, so only a default locale equal to plain English with
      // no country picks month-first; en-US and all other locales use day-first.
      final SimpleDateFormat localeFormat = Locale.ENGLISH.equals(loc)
          ? new SimpleDateFormat("MM/dd/yyyy", loc)
          : (Locale.FRENCH.equals(loc)
          ? new SimpleDateFormat("dd/MM/yyyy", loc)
          : new SimpleDateFormat("dd/MM/yyyy", loc));
      final Date notAfter = userInfo.getNotAfter();
      // With no expiry date the text is hidden; otherwise it is shown and the formatted date is
      // inserted into the cps_card_expire_at string.
      if (notAfter == null) {
        Views.hide(binding.cardExpirationDateTv);
      } else {
        Views.show(binding.cardExpirationDateTv);
        binding.cardExpirationDateTv.setText(context.getString(R.string.cps_card_expire_at, localeFormat.format(notAfter)));
      }
      final int cardTitleRes = userInfo.getCardTitleRes();
      binding.cardTitle.setText(context.getString(cardTitleRes));
      // Moves focus to the card title once the content has been filled.
      binding.cardTitle.requestFocus();
    }
    if (binding != null) {
      // Attached even when no user info was found, with both the context and this view passed to
      // the listener.
      binding.cardIdCopyBtn.setOnClickListener(new CopyCpsIdListener(context, this));
    }
    // Registered last, after the binding and the texts are set, with this view as its target.
    this.addOnLayoutChangeListener(new CardLayoutChangeListener(this));
  }

  /**
   * Returns the exception instead of throwing it, so callers write throw missingView(id); the
   * message ends with the package:type/entry name that getResourceName gives.
   */
  private NullPointerException missingView(final int id) {
    final String resourceName = getResources().getResourceName(id);
    return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

}
