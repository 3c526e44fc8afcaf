/*
 * Binds a detail header view. bind looks up the label, value, state container and close icon by
 * resource id under the given root, wraps the state container in its own binding, and builds the
 * holder. If any lookup returns null, control leaves the labeled block and a NullPointerException
 * names the missing id. The root must itself be an ActivityDetailHeader, since bind casts it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.common.activities.views.ActivityDetailHeader;

public final class ActivityDetailHeaderBinding {
  @NonNull
  public final ActivityDetailHeader rootView;

  @NonNull
  public final ImageView sessionDetailCloseIv;

  @NonNull
  public final TextView headerActivityDetailIdnatValueTv;

  @NonNull
  public final ActivityStatePictogramBinding headerActivityDetailStateContainer;

  public ActivityDetailHeaderBinding(@NonNull ActivityDetailHeader rootView,
      @NonNull TextView headerActivityDetailIdnatLabelTv, @NonNull TextView headerActivityDetailIdnatValueTv,
      @NonNull ActivityStatePictogramBinding headerActivityDetailStateContainer,
      @NonNull ImageView sessionDetailCloseIv) {
    this.rootView = rootView;
    this.sessionDetailCloseIv = sessionDetailCloseIv;
    this.headerActivityDetailIdnatValueTv = headerActivityDetailIdnatValueTv;
    this.headerActivityDetailStateContainer = headerActivityDetailStateContainer;
  }

  @NonNull
  public static ActivityDetailHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // Labeled block: any break jumps past the return to the error code below, so the return runs
    // only when every lookup succeeded.
    missingId: {
      id = R.id.header_activity_detail_idnat_label_tv;
      TextView headerActivityDetailIdnatLabelTv = rootView.findViewById(id);
      if (headerActivityDetailIdnatLabelTv == null) {
        break missingId;
      }

      id = R.id.header_activity_detail_idnat_value_tv;
      TextView headerActivityDetailIdnatValueTv = rootView.findViewById(id);
      if (headerActivityDetailIdnatValueTv == null) {
        break missingId;
      }

      id = R.id.header_activity_detail_state_container;
      View headerActivityDetailStateContainer = rootView.findViewById(id);
      if (headerActivityDetailStateContainer == null) {
        break missingId;
      }
      // The container is wrapped as soon as it is found, and only the wrapped binding reaches the
      // constructor, not the raw View.
      ActivityStatePictogramBinding binding_headerActivityDetailStateContainer = ActivityStatePictogramBinding.bind(headerActivityDetailStateContainer);

      id = R.id.session_detail_close_iv;
      ImageView sessionDetailCloseIv = rootView.findViewById(id);
      if (sessionDetailCloseIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other view type, even when all
      // children were found.
      return new ActivityDetailHeaderBinding((ActivityDetailHeader) rootView,
          headerActivityDetailIdnatLabelTv, headerActivityDetailIdnatValueTv,
          binding_headerActivityDetailStateContainer, sessionDetailCloseIv);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. id
    // holds the last id assigned, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
