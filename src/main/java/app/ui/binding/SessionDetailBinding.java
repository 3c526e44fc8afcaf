/*
 * Binds a session detail screen. bind wraps the included activity-detail view in an
 * ActivityDetailBinding, then requires the content frame, a logout button and a report button. It
 * returns a holder rooted at the given ConstraintLayout, or throws NullPointerException with the
 * first missing id's name. Its lookups match HistoryDetailBinding's apart from the extra logout
 * button.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.obrilio.esante.wallet.ciba.R;

public final class SessionDetailBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ActivityDetailBinding contentInclude;

  @NonNull
  public final Button logoutBtn;

  @NonNull
  public final Button reportBtn;

  public SessionDetailBinding(@NonNull ConstraintLayout root,
      @NonNull ActivityDetailBinding contentInclude, @NonNull FrameLayout contentContainer,
      @NonNull Button logoutBtn, @NonNull Button reportBtn) {
    this.root = root;
    this.contentInclude = contentInclude;
    this.logoutBtn = logoutBtn;
    this.reportBtn = reportBtn;
  }

  @NonNull
  public static SessionDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.activity_detail_content;
      View activityDetailContent = rootView.findViewById(id);
      if (activityDetailContent == null) {
        break missingId;
      }
      // Built immediately after its view is found, so the nested bind runs before the frame and
      // both buttons are checked.
      ActivityDetailBinding binding_activityDetailContent = ActivityDetailBinding.bind(activityDetailContent);

      id = R.id.activity_detail_content_fl;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.session_detail_logout_btn;
      Button logoutBtn = rootView.findViewById(id);
      if (logoutBtn == null) {
        break missingId;
      }

      // Logout is checked before report; if both are missing, the message names
      // session_detail_logout_btn.
      id = R.id.session_detail_report_btn;
      Button reportBtn = rootView.findViewById(id);
      if (reportBtn == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a ConstraintLayout throws ClassCastException here,
      // after all four lookups succeed.
      return new SessionDetailBinding((ConstraintLayout) rootView, binding_activityDetailContent,
          contentContainer, logoutBtn, reportBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
