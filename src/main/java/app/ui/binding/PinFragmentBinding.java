/*
 * Inflates the PIN screen layout and gathers its views into one holder. inflate builds the view
 * tree and optionally adds it to the parent. It then looks up each required child by id in a fixed
 * order, turning three included views into their own bindings (authentication header, activation
 * header and PinDotsBinding) as they are found. Any absent id stops the walk and raises
 * NullPointerException naming it. Otherwise the constructor receives every view and stores those
 * exposed as fields, with the inflated root passed both first and last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import fr.obrilio.esante.wallet.ciba.R;

public final class PinFragmentBinding {
  /**
   * The inflated fragment_pin root, taken from the cast in inflate; the same view is also passed
   * as the constructor's final screenRoot argument.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button abortAuthBtn;

  @NonNull
  public final ConstraintLayout challengePasswordHeadingContainer;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final Button forgotPasswordBtn;

  /**
   * Binding of the included header_auth view, built by HeaderAuthenticationBinding.bind during
   * inflate.
   */
  @NonNull
  public final HeaderAuthenticationBinding headerAuth;

  /**
   * Binding of the included header_pin view, built by HeaderActivationBinding.bind during inflate.
   */
  @NonNull
  public final HeaderActivationBinding headerPin;

  @NonNull
  public final ImageButton pinBackKeyboardTv;

  @NonNull
  public final ImageView pinBackgroundWave;

  @NonNull
  public final TextView pinDescription;

  /**
   * Binding of the included pin_dot_2 view. Its bind requires that view to be a PinDot that
   * contains the console text, four digit icons and pin_pin_view_ll.
   */
  @NonNull
  public final PinDotsBinding pinDot2;

  /**
   * ComposeView found in the layout; no Compose content is set on it here.
   */
  @NonNull
  public final ComposeView pinFragmentOriginCv;

  /**
   * pinNumber0Tv through pinNumber9Tv are ten text views filled from ids pin_number0_keyboard_tv
   * through pin_number9_keyboard_tv; field n comes from the id carrying digit n.
   */
  @NonNull
  public final TextView pinNumber0Tv;

  @NonNull
  public final TextView pinNumber1Tv;

  @NonNull
  public final TextView pinNumber2Tv;

  @NonNull
  public final TextView pinNumber3Tv;

  @NonNull
  public final TextView pinNumber4Tv;

  @NonNull
  public final TextView pinNumber5Tv;

  @NonNull
  public final TextView pinNumber6Tv;

  @NonNull
  public final TextView pinNumber7Tv;

  @NonNull
  public final TextView pinNumber8Tv;

  @NonNull
  public final TextView pinNumber9Tv;

  @NonNull
  public final TextView pinTitle;

  /**
   * Arguments come in the order inflate looks up the ids, with the root first and again last. Many
   * share a type (TextView, ConstraintLayout, Guideline), so a reordering compiles and silently
   * binds the wrong views.
   */
  public PinFragmentBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button abortAuthBtn,
      @NonNull ConstraintLayout challengePasswordHeadingContainer,
      @NonNull TextView challengePasswordHeadingContent, @NonNull ImageButton closeBtn,
      @NonNull Button continueBtn, @NonNull Button forgotPasswordBtn,
      @NonNull HeaderAuthenticationBinding headerAuth, @NonNull FrameLayout headerContainer,
      @NonNull HeaderActivationBinding headerPin, @NonNull Guideline keyboardGuideline1,
      @NonNull Guideline keyboardGuideline2, @NonNull Guideline keyboardGuideline3,
      @NonNull ImageButton pinBackKeyboardTv, @NonNull ImageView pinBackgroundWave,
      @NonNull TextView pinDescription, @NonNull PinDotsBinding pinDot2,
      @NonNull ConstraintLayout pinFragmentHeadingContainer,
      @NonNull ComposeView pinFragmentOriginCv, @NonNull ConstraintLayout pinKeyboardContainer,
      @NonNull TextView pinNumber0Tv, @NonNull TextView pinNumber1Tv,
      @NonNull TextView pinNumber2Tv, @NonNull TextView pinNumber3Tv,
      @NonNull TextView pinNumber4Tv, @NonNull TextView pinNumber5Tv,
      @NonNull TextView pinNumber6Tv, @NonNull TextView pinNumber7Tv,
      @NonNull TextView pinNumber8Tv, @NonNull TextView pinNumber9Tv,
      @NonNull ConstraintLayout pinScreen, @NonNull TextView pinTitle,
      @NonNull ConstraintLayout screenRoot) {
    this.rootLayout = rootLayout;
    this.abortAuthBtn = abortAuthBtn;
    this.challengePasswordHeadingContainer = challengePasswordHeadingContainer;
    this.closeBtn = closeBtn;
    this.continueBtn = continueBtn;
    this.forgotPasswordBtn = forgotPasswordBtn;
    this.headerAuth = headerAuth;
    this.headerPin = headerPin;
    this.pinBackKeyboardTv = pinBackKeyboardTv;
    this.pinBackgroundWave = pinBackgroundWave;
    this.pinDescription = pinDescription;
    this.pinDot2 = pinDot2;
    this.pinFragmentOriginCv = pinFragmentOriginCv;
    this.pinNumber0Tv = pinNumber0Tv;
    this.pinNumber1Tv = pinNumber1Tv;
    this.pinNumber2Tv = pinNumber2Tv;
    this.pinNumber3Tv = pinNumber3Tv;
    this.pinNumber4Tv = pinNumber4Tv;
    this.pinNumber5Tv = pinNumber5Tv;
    this.pinNumber6Tv = pinNumber6Tv;
    this.pinNumber7Tv = pinNumber7Tv;
    this.pinNumber8Tv = pinNumber8Tv;
    this.pinNumber9Tv = pinNumber9Tv;
    this.pinTitle = pinTitle;
  }

  /**
   * When attachToParent is true, parent must be non-null: the tree is inflated unattached and then
   * added with addView, which throws NullPointerException on a null parent.
   */
  @NonNull
  public static PinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of parent, which the
    // lookups and the ConstraintLayout cast below rely on; a given parent still supplies layout
    // params.
    View rootView = inflater.inflate(R.layout.fragment_pin, parent, false);
    if (attachToParent) {
      // The view is added before any lookup, so a missing child throws only after the tree is
      // already inside the parent.
      parent.addView(rootView);
    }
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.abort_auth_btn;
      Button abortAuthBtn = rootView.findViewById(id);
      if (abortAuthBtn == null) {
        break missingId;
      }

      id = R.id.challenge_password_heading_container_cl;
      ConstraintLayout challengePasswordHeadingContainer = rootView.findViewById(id);
      if (challengePasswordHeadingContainer == null) {
        break missingId;
      }

      id = R.id.challenge_password_heading_content_tv;
      TextView challengePasswordHeadingContent = rootView.findViewById(id);
      if (challengePasswordHeadingContent == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageButton closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      Button continueBtn = rootView.findViewById(id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.forgot_password_btn;
      Button forgotPasswordBtn = rootView.findViewById(id);
      if (forgotPasswordBtn == null) {
        break missingId;
      }

      id = R.id.header_auth;
      View headerAuth = rootView.findViewById(id);
      if (headerAuth == null) {
        break missingId;
      }
      // Built right after header_auth is found, ahead of the remaining sibling lookups, so any
      // exception from this nested bind surfaces before header_container and later ids are
      // checked.
      HeaderAuthenticationBinding binding_headerAuth = HeaderAuthenticationBinding.bind(headerAuth);

      id = R.id.header_container;
      FrameLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_pin;
      View headerPin = rootView.findViewById(id);
      if (headerPin == null) {
        break missingId;
      }
      // Same pattern for header_pin: it is wrapped by HeaderActivationBinding.bind before the
      // keyboard guidelines are looked up.
      HeaderActivationBinding binding_headerPin = HeaderActivationBinding.bind(headerPin);

      // The three keyboard guidelines are required like any other child; a layout lacking
      // keyboard_guideline_1, 2 or 3 fails at that point.
      id = R.id.keyboard_guideline_1;
      Guideline keyboardGuideline1 = rootView.findViewById(id);
      if (keyboardGuideline1 == null) {
        break missingId;
      }

      id = R.id.keyboard_guideline_2;
      Guideline keyboardGuideline2 = rootView.findViewById(id);
      if (keyboardGuideline2 == null) {
        break missingId;
      }

      id = R.id.keyboard_guideline_3;
      Guideline keyboardGuideline3 = rootView.findViewById(id);
      if (keyboardGuideline3 == null) {
        break missingId;
      }

      id = R.id.pin_back_keyboard_tv;
      ImageButton pinBackKeyboardTv = rootView.findViewById(id);
      if (pinBackKeyboardTv == null) {
        break missingId;
      }

      id = R.id.pin_background_wave;
      ImageView pinBackgroundWave = rootView.findViewById(id);
      if (pinBackgroundWave == null) {
        break missingId;
      }

      id = R.id.pin_description;
      TextView pinDescription = rootView.findViewById(id);
      if (pinDescription == null) {
        break missingId;
      }

      id = R.id.pin_dot_2;
      View pinDot2 = rootView.findViewById(id);
      if (pinDot2 == null) {
        break missingId;
      }
      // PinDotsBinding.bind throws its own NullPointerException if pin_dot_2 lacks one of its
      // children, or ClassCastException if it is not a PinDot. Either happens before
      // pin_fragment_heading_container_cl is looked up.
      PinDotsBinding binding_pinDot2 = PinDotsBinding.bind(pinDot2);

      id = R.id.pin_fragment_heading_container_cl;
      ConstraintLayout pinFragmentHeadingContainer = rootView.findViewById(id);
      if (pinFragmentHeadingContainer == null) {
        break missingId;
      }

      id = R.id.pin_fragment_origin_cv;
      ComposeView pinFragmentOriginCv = rootView.findViewById(id);
      if (pinFragmentOriginCv == null) {
        break missingId;
      }

      id = R.id.pin_keyboard_container_cl;
      ConstraintLayout pinKeyboardContainer = rootView.findViewById(id);
      if (pinKeyboardContainer == null) {
        break missingId;
      }

      // Digit views are checked from 0 to 9; if several are missing, for example 3 and 7, the
      // message names pin_number3_keyboard_tv.
      id = R.id.pin_number0_keyboard_tv;
      TextView pinNumber0Tv = rootView.findViewById(id);
      if (pinNumber0Tv == null) {
        break missingId;
      }

      id = R.id.pin_number1_keyboard_tv;
      TextView pinNumber1Tv = rootView.findViewById(id);
      if (pinNumber1Tv == null) {
        break missingId;
      }

      id = R.id.pin_number2_keyboard_tv;
      TextView pinNumber2Tv = rootView.findViewById(id);
      if (pinNumber2Tv == null) {
        break missingId;
      }

      id = R.id.pin_number3_keyboard_tv;
      TextView pinNumber3Tv = rootView.findViewById(id);
      if (pinNumber3Tv == null) {
        break missingId;
      }

      id = R.id.pin_number4_keyboard_tv;
      TextView pinNumber4Tv = rootView.findViewById(id);
      if (pinNumber4Tv == null) {
        break missingId;
      }

      id = R.id.pin_number5_keyboard_tv;
      TextView pinNumber5Tv = rootView.findViewById(id);
      if (pinNumber5Tv == null) {
        break missingId;
      }

      id = R.id.pin_number6_keyboard_tv;
      TextView pinNumber6Tv = rootView.findViewById(id);
      if (pinNumber6Tv == null) {
        break missingId;
      }

      id = R.id.pin_number7_keyboard_tv;
      TextView pinNumber7Tv = rootView.findViewById(id);
      if (pinNumber7Tv == null) {
        break missingId;
      }

      id = R.id.pin_number8_keyboard_tv;
      TextView pinNumber8Tv = rootView.findViewById(id);
      if (pinNumber8Tv == null) {
        break missingId;
      }

      id = R.id.pin_number9_keyboard_tv;
      TextView pinNumber9Tv = rootView.findViewById(id);
      if (pinNumber9Tv == null) {
        break missingId;
      }

      id = R.id.pin_screen_cl;
      ConstraintLayout pinScreen = rootView.findViewById(id);
      if (pinScreen == null) {
        break missingId;
      }

      // pin_title is the last lookup, so it is reported only when every earlier id was found.
      id = R.id.pin_title;
      TextView pinTitle = rootView.findViewById(id);
      if (pinTitle == null) {
        break missingId;
      }

      // rootView is cast twice, once for rootLayout and once for the trailing screenRoot argument.
      // A root that is not a ConstraintLayout throws ClassCastException only here, after every id
      // was found.
      return new PinFragmentBinding((ConstraintLayout) rootView, abortAuthBtn,
          challengePasswordHeadingContainer, challengePasswordHeadingContent, closeBtn, continueBtn,
          forgotPasswordBtn, binding_headerAuth, headerContainer, binding_headerPin,
          keyboardGuideline1, keyboardGuideline2, keyboardGuideline3, pinBackKeyboardTv,
          pinBackgroundWave, pinDescription, binding_pinDot2, pinFragmentHeadingContainer,
          pinFragmentOriginCv, pinKeyboardContainer, pinNumber0Tv, pinNumber1Tv, pinNumber2Tv,
          pinNumber3Tv, pinNumber4Tv, pinNumber5Tv, pinNumber6Tv, pinNumber7Tv, pinNumber8Tv,
          pinNumber9Tv, pinScreen, pinTitle, (ConstraintLayout) rootView);
    }
    // id still holds the last attempted lookup. If close_btn is missing, for instance, the abort
    // button and both heading views were found, and the message names the close_btn id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
