/*
 * Builds a holder for a screen with a status text, an included header stack, a RecyclerView and a
 * SwipeRefreshLayout. A generic find helper replaces the labelled-block pattern: each lookup
 * throws at once with the missing id's name, so failures are reported in argument evaluation
 * order.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.obrilio.esante.wallet.ciba.R;

public final class RefreshableListBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final HeaderStackBinding headerInclude;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public RefreshableListBinding(@NonNull ConstraintLayout root, @NonNull TextView statusText,
      @NonNull HeaderStackBinding headerInclude, @NonNull RecyclerView itemsList,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.headerInclude = headerInclude;
    this.itemsList = itemsList;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Inflates fragment_services.
   */
  @NonNull
  public static RefreshableListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Unattached inflation returns the layout root itself, which the ConstraintLayout cast and the
    // lookups below rely on. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Java evaluates these arguments left to right, so services_status_tv is checked first and
    // services_srl last, and the header's own bind runs before services_rv is looked up.
    return new RefreshableListBinding((ConstraintLayout) root, find(root, R.id.services_status_tv),
        HeaderStackBinding.bind(find(root, R.id.services_header)), find(root, R.id.services_rv),
        find(root, R.id.services_srl));
  }

  /**
   * T is inferred from the call site, so a view of the wrong class passes this null check and
   * fails instead with ClassCastException where the result is used as the expected type.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
