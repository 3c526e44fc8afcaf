/*
 * Keeps five of the seven views passed to the constructor. smartphoneIcon and smsIcon are accepted
 * but not stored, so they cannot be reached through it.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of the channels part of fragment_channel_selection: the phone to which the code goes and the buttons.
 */
public final class ChannelDatasBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button incorrectButton;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final TextView phone;

  @NonNull
  public final Button smsButton;

  /**
   * Arguments are told apart only by position, so the two Buttons or the two ImageViews could be
   * swapped without a compile error.
   */
  public ChannelDatasBinding(@NonNull ConstraintLayout root,
      @NonNull Button incorrectButton,
      @NonNull TextView explanation,
      @NonNull TextView phone,
      @NonNull ImageView smartphoneIcon,
      @NonNull Button smsButton,
      @NonNull ImageView smsIcon) {
    this.root = root;
    this.incorrectButton = incorrectButton;
    this.explanation = explanation;
    this.phone = phone;
    this.smsButton = smsButton;
  }
}
