/*
 * Holds the views of a form with two text inputs: an included header stack binding, a submit
 * button, and two sets of label, CustomEditText and TextInputLayout. The constructor assigns each
 * argument to its field as given, with no lookups, so building it never fails on its own.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import fr.obrilio.esante.wallet.ui.common.edittext.CustomEditText;

public final class InputFieldBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final HeaderStackBinding headerInclude;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final CustomEditText firstInput;

  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final CustomEditText secondInput;

  @NonNull
  public final TextInputLayout secondLayout;

  /**
   * Argument order matters: several parameters share a type, so passing the first and second input
   * views swapped would compile and bind each field to the other view.
   */
  public InputFieldBinding(@NonNull ConstraintLayout root, @NonNull ImageView logoImage,
      @NonNull HeaderStackBinding headerInclude, @NonNull Button submitBtn,
      @NonNull TextView labelOne, @NonNull CustomEditText firstInput,
      @NonNull TextInputLayout firstLayout, @NonNull TextView labelTwo,
      @NonNull CustomEditText secondInput, @NonNull TextInputLayout secondLayout) {
    this.root = root;
    this.headerInclude = headerInclude;
    this.submitBtn = submitBtn;
    this.labelOne = labelOne;
    this.firstInput = firstInput;
    this.firstLayout = firstLayout;
    this.labelTwo = labelTwo;
    this.secondInput = secondInput;
    this.secondLayout = secondLayout;
  }
}
