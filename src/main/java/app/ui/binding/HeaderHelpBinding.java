/*
 * Binds a help header made of a close icon and a title. bind finds both children by id and passes
 * them with the root to the constructor, or throws a NullPointerException naming the first id that
 * was not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.obrilio.esante.wallet.ciba.R;

public final class HeaderHelpBinding {
  /**
   * This is the only reference kept. The class has no rootView field, so callers that need the
   * root must hold it themselves.
   */
  @NonNull
  public final ImageView headerHelpCloseIv;

  public HeaderHelpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView headerHelpCloseIv,
      @NonNull TextView helpTitle) {
    this.headerHelpCloseIv = headerHelpCloseIv;
  }

  @NonNull
  public static HeaderHelpBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header_help_close_iv;
      ImageView headerHelpCloseIv = rootView.findViewById(id);
      if (headerHelpCloseIv == null) {
        break missingId;
      }

      id = R.id.header_help_title;
      TextView helpTitle = rootView.findViewById(id);
      if (helpTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast fails.
      return new HeaderHelpBinding((ConstraintLayout) rootView, headerHelpCloseIv, helpTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
