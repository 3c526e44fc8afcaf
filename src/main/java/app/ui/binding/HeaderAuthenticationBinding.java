/*
 * Binds an authentication header, a HeaderAuthentication view holding a logo image and a title and
 * subtitle text. bind finds the three children by id, stops at the first missing one, and either
 * returns the holder or throws a NullPointerException with that id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.challenge.header.HeaderAuthentication;

public final class HeaderAuthenticationBinding {
  @NonNull
  public final HeaderAuthentication rootView;

  @NonNull
  public final TextView headerAuthSubtitleTv;

  @NonNull
  public final TextView headerAuthTitleTv;

  public HeaderAuthenticationBinding(@NonNull HeaderAuthentication rootView,
      @NonNull ImageView headerAuthLogoIv, @NonNull TextView headerAuthSubtitleTv,
      @NonNull TextView headerAuthTitleTv) {
    this.rootView = rootView;
    this.headerAuthSubtitleTv = headerAuthSubtitleTv;
    this.headerAuthTitleTv = headerAuthTitleTv;
  }

  /**
   * The logo is checked first, so a layout missing both the logo and the title reports the logo.
   */
  @NonNull
  public static HeaderAuthenticationBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header_auth_logo_iv;
      ImageView headerAuthLogoIv = rootView.findViewById(id);
      if (headerAuthLogoIv == null) {
        break missingId;
      }

      id = R.id.header_auth_subtitle_tv;
      TextView headerAuthSubtitleTv = rootView.findViewById(id);
      if (headerAuthSubtitleTv == null) {
        break missingId;
      }

      id = R.id.header_auth_title_tv;
      TextView headerAuthTitleTv = rootView.findViewById(id);
      if (headerAuthTitleTv == null) {
        break missingId;
      }

      // The cast needs the bound view to be the HeaderAuthentication itself, and any other root
      // type throws ClassCastException after all children were found.
      return new HeaderAuthenticationBinding((HeaderAuthentication) rootView, headerAuthLogoIv,
          headerAuthSubtitleTv, headerAuthTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
