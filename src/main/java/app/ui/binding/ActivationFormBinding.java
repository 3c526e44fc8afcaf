/*
 * Holds typed references to the views of the activation request layout. inflate builds the tree,
 * looks up each required view by id through find, wraps the header and the help section in their
 * own bindings, and passes everything to the constructor in its parameter order. A missing id
 * stops it with an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.obrilio.esante.wallet.ciba.R;

/**
 * Binding of fragment_ask_activation: the national id search form, its result and the help sheet.
 */
public final class ActivationFormBinding {
  /**
   * The layout's own root, not the parent given to inflate.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final HeaderStackBinding header;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView resultEmail;

  @NonNull
  public final TextView resultSms;

  @NonNull
  public final Button channelsIncorrectBtn;

  @NonNull
  public final Button askActivationBtn;

  @NonNull
  public final FrameLayout helpFl;

  /**
   * Built by inflate from the help panel, its button and a HeaderHelpBinding of the help header.
   */
  @NonNull
  public final ButtonPanelBinding helpPanel;

  public ActivationFormBinding(@NonNull CoordinatorLayout root, @NonNull ConstraintLayout rootLayout,
      @NonNull HeaderStackBinding header, @NonNull TextInputLayout searchLayout,
      @NonNull TextInputEditText searchInput, @NonNull ImageView searchIcon,
      @NonNull LinearLayout resultLayout, @NonNull TextView resultEmail, @NonNull TextView resultSms,
      @NonNull Button channelsIncorrectBtn, @NonNull Button askActivationBtn, @NonNull FrameLayout helpFl,
      @NonNull ButtonPanelBinding helpPanel) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.header = header;
    this.searchLayout = searchLayout;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.resultLayout = resultLayout;
    this.resultEmail = resultEmail;
    this.resultSms = resultSms;
    this.channelsIncorrectBtn = channelsIncorrectBtn;
    this.askActivationBtn = askActivationBtn;
    this.helpFl = helpFl;
    this.helpPanel = helpPanel;
  }

  @NonNull
  public static ActivationFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the returned view
    // the layout's CoordinatorLayout. When attachToParent is true, parent must not be null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_ask_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ButtonPanelBinding helpPanel = new ButtonPanelBinding(find(root, R.id.ask_activation_help_panel),
        find(root, R.id.ask_activation_help_btn), HeaderHelpBinding.bind(find(root, R.id.ask_activation_help_header)));
    // The cast needs the layout's root element to be a CoordinatorLayout, else ClassCastException.
    // Arguments follow the constructor's order, so two views of one type, such as the two result
    // TextViews, must not be swapped.
    return new ActivationFormBinding((CoordinatorLayout) root, find(root, R.id.ask_activation_root_cl),
        HeaderStackBinding.bind(find(root, R.id.ask_activation_header)), find(root, R.id.ask_activation_search_til),
        find(root, R.id.ask_activation_search_tiet), find(root, R.id.ask_activation_search_iv),
        find(root, R.id.ask_activation_result_ll), find(root, R.id.ask_activation_result_email_tv),
        find(root, R.id.ask_activation_result_sms_tv), find(root, R.id.ask_activation_channels_incorrect_btn),
        find(root, R.id.ask_activation_btn), find(root, R.id.ask_activation_help_fl), helpPanel);
  }

  /**
   * T is inferred from where the result goes, so a view of the wrong class fails with
   * ClassCastException at the call site. A missing id throws NullPointerException with the full
   * resource name, for example one ending in id/ask_activation_btn.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
