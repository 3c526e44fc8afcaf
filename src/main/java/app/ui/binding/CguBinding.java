/*
 * Binds a layout with an accept button and a stacked header. bind checks six child ids under the
 * root in a fixed order, wraps the header view in a HeaderStackBinding, and casts the root to
 * ConstraintLayout. The first missing view stops the search and is reported by resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import fr.obrilio.esante.wallet.ciba.R;

public final class CguBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button cguAcceptBtn;

  @NonNull
  public final HeaderStackBinding cguHeader;

  public CguBinding(@NonNull ConstraintLayout rootView, @NonNull Button cguAcceptBtn,
      @NonNull ConstraintLayout cguContainer, @NonNull HeaderStackBinding cguHeader,
      @NonNull ImageView cguSideWaveIv, @NonNull Guideline guideline,
      @NonNull Guideline guideline2) {
    this.rootView = rootView;
    this.cguAcceptBtn = cguAcceptBtn;
    this.cguHeader = cguHeader;
  }

  @NonNull
  public static CguBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // Every child must exist, the guidelines and side image included, so a layout that drops any
    // of them fails here even though the class exposes only the button and header.
    missingId: {
      id = R.id.cgu_accept_btn;
      Button cguAcceptBtn = rootView.findViewById(id);
      if (cguAcceptBtn == null) {
        break missingId;
      }

      id = R.id.cgu_container;
      ConstraintLayout cguContainer = rootView.findViewById(id);
      if (cguContainer == null) {
        break missingId;
      }

      id = R.id.cgu_header;
      View cguHeader = rootView.findViewById(id);
      if (cguHeader == null) {
        break missingId;
      }
      // Only the wrapped header binding goes on to the constructor, and the raw header View goes
      // no further.
      HeaderStackBinding binding_cguHeader = HeaderStackBinding.bind(cguHeader);

      id = R.id.cgu_side_wave_iv;
      ImageView cguSideWaveIv = rootView.findViewById(id);
      if (cguSideWaveIv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, and the cast requires the inflated root to be a
      // ConstraintLayout.
      return new CguBinding((ConstraintLayout) rootView, cguAcceptBtn, cguContainer,
          binding_cguHeader, cguSideWaveIv, guideline, guideline2);
    }
    // If cgu_header, say, is absent, id still holds R.id.cgu_header here, so the message names
    // that entry rather than the button found before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
