/*
 * Binds a PIN indicator whose root is a PinDot view. bind looks up the console text, four digit
 * icons and the inner LinearLayout under the root in that order. It returns a holder or throws
 * NullPointerException naming the first absent id. The root is stored twice, as pinDot and as
 * pinDotRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.common.pin.PinDot;

public final class PinDotsBinding {
  @NonNull
  public final PinDot pinDot;

  @NonNull
  public final TextView console;

  /**
   * digit1Icon through digit4Icon are filled from ids pin_digit1_iv through pin_digit4_iv in bind,
   * in that order.
   */
  @NonNull
  public final ImageView digit1Icon;

  @NonNull
  public final ImageView digit2Icon;

  @NonNull
  public final ImageView digit3Icon;

  @NonNull
  public final ImageView digit4Icon;

  /**
   * When built by bind, this is the same object as pinDot, because bind passes the cast root for
   * both.
   */
  @NonNull
  public final PinDot pinDotRoot;

  @NonNull
  public final LinearLayout pinView;

  public PinDotsBinding(@NonNull PinDot pinDot, @NonNull TextView console,
      @NonNull ImageView digit1Icon, @NonNull ImageView digit2Icon, @NonNull ImageView digit3Icon,
      @NonNull ImageView digit4Icon, @NonNull PinDot pinDotRoot, @NonNull LinearLayout pinView) {
    this.pinDot = pinDot;
    this.console = console;
    this.digit1Icon = digit1Icon;
    this.digit2Icon = digit2Icon;
    this.digit3Icon = digit3Icon;
    this.digit4Icon = digit4Icon;
    this.pinDotRoot = pinDotRoot;
    this.pinView = pinView;
  }

  @NonNull
  public static PinDotsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.console;
      TextView console = rootView.findViewById(id);
      if (console == null) {
        break missingId;
      }

      id = R.id.pin_digit1_iv;
      ImageView digit1Icon = rootView.findViewById(id);
      if (digit1Icon == null) {
        break missingId;
      }

      id = R.id.pin_digit2_iv;
      ImageView digit2Icon = rootView.findViewById(id);
      if (digit2Icon == null) {
        break missingId;
      }

      id = R.id.pin_digit3_iv;
      ImageView digit3Icon = rootView.findViewById(id);
      if (digit3Icon == null) {
        break missingId;
      }

      id = R.id.pin_digit4_iv;
      ImageView digit4Icon = rootView.findViewById(id);
      if (digit4Icon == null) {
        break missingId;
      }

      // The cast runs before the pin_pin_view_ll lookup, so a root that is not a PinDot throws
      // ClassCastException even when that last child is missing.
      PinDot pinDotRoot = (PinDot) rootView;

      id = R.id.pin_pin_view_ll;
      LinearLayout pinView = rootView.findViewById(id);
      if (pinView == null) {
        break missingId;
      }

      // rootView is cast a second time for the first argument; both casts name the same view, so
      // pinDot and pinDotRoot are identical.
      return new PinDotsBinding((PinDot) rootView, console, digit1Icon, digit2Icon, digit3Icon,
          digit4Icon, pinDotRoot, pinView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
