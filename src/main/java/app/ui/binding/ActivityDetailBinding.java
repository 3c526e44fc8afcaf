/*
 * Binds the activity detail screen from a ConstraintLayout root. bind finds the body view, its
 * FrameLayout, the header view and its FrameLayout in that order, and wraps the body and the
 * header in their own bindings as soon as each is found. The first missing view ends bind with a
 * NullPointerException naming its resource. Only the body and header bindings are kept as fields;
 * the root and both containers are checked and then dropped.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.obrilio.esante.wallet.ciba.R;

public final class ActivityDetailBinding {

  @NonNull
  public final ActivityDetailBodyBinding activityDetail;

  @NonNull
  public final ActivityDetailHeaderBinding header;

  public ActivityDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityDetailBodyBinding activityDetail, @NonNull FrameLayout activityDetailContainer,
      @NonNull ActivityDetailHeaderBinding activityDetailHeader,
      @NonNull FrameLayout activityDetailHeaderContainer) {
    this.activityDetail = activityDetail;
    this.header = activityDetailHeader;
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    int id = R.id.activity_detail_body;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      View activityDetail = rootView.findViewById(id);
      if (activityDetail == null) {
        break missingId;
      }

      // The body is bound before the remaining lookups, so an exception from
      // ActivityDetailBodyBinding.bind surfaces before the containers and the header are checked.
      ActivityDetailBodyBinding activityDetailBinding = ActivityDetailBodyBinding.bind(activityDetail);

      id = R.id.activity_detail_body_fl;
      FrameLayout activityDetailContainer = rootView.findViewById(id);
      if (activityDetailContainer == null) {
        break missingId;
      }

      id = R.id.activity_detail_header;
      View activityDetailHeader = rootView.findViewById(id);
      if (activityDetailHeader == null) {
        break missingId;
      }

      ActivityDetailHeaderBinding activityDetailHeaderBinding = ActivityDetailHeaderBinding.bind(activityDetailHeader);

      id = R.id.activity_detail_header_fl;
      FrameLayout activityDetailHeaderContainer = rootView.findViewById(id);
      if (activityDetailHeaderContainer == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ActivityDetailBinding((ConstraintLayout) rootView, activityDetailBinding,
          activityDetailContainer, activityDetailHeaderBinding, activityDetailHeaderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
