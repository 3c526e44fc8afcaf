/*
 * Binds a history detail screen. bind finds the included activity-detail view and wraps it in its
 * own ActivityDetailBinding, then requires the content frame and the report button. It returns a
 * holder rooted at the given ConstraintLayout, or throws NullPointerException naming the first id
 * not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.obrilio.esante.wallet.ciba.R;

public final class HistoryDetailBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ActivityDetailBinding contentInclude;

  @NonNull
  public final Button reportBtn;

  public HistoryDetailBinding(@NonNull ConstraintLayout root,
      @NonNull ActivityDetailBinding contentInclude, @NonNull FrameLayout contentContainer,
      @NonNull Button reportBtn) {
    this.root = root;
    this.contentInclude = contentInclude;
    this.reportBtn = reportBtn;
  }

  @NonNull
  public static HistoryDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.activity_detail_content;
      View activityDetailContent = rootView.findViewById(id);
      if (activityDetailContent == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, ahead of the frame and button
      // lookups, so anything its bind throws surfaces before those ids are checked.
      ActivityDetailBinding binding_activityDetailContent = ActivityDetailBinding.bind(activityDetailContent);

      id = R.id.activity_detail_content_fl;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.history_detail_report_btn;
      Button reportBtn = rootView.findViewById(id);
      if (reportBtn == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root of another type throws ClassCastException here
      // rather than the missing-view error.
      return new HistoryDetailBinding((ConstraintLayout) rootView,
          binding_activityDetailContent, contentContainer, reportBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
