/*
 * Binds the activation header, a HeaderActivation view with a back button, a title and subtitle,
 * and a stepper made of three step images, each paired with a second image. bind looks up each
 * child by id in a fixed sequence, stops at the first one that is absent, and either builds the
 * holder or throws a NullPointerException naming that id. The activation screen bindings carry an
 * instance of this class as their header field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.activation.common.HeaderActivation;

public final class HeaderActivationBinding {
  @NonNull
  public final HeaderActivation rootView;

  @NonNull
  public final ImageButton activationBack;

  /**
   * Each step has two images, a plain one and a back one, stored separately so code can update
   * either without touching its pair.
   */
  @NonNull
  public final ImageView activationStep1;

  @NonNull
  public final ImageView activationStep1back;

  @NonNull
  public final ImageView activationStep2;

  @NonNull
  public final ImageView activationStep2back;

  @NonNull
  public final ImageView activationStep3;

  @NonNull
  public final ImageView activationStep3back;

  @NonNull
  public final ConstraintLayout activationStepperCl;

  @NonNull
  public final TextView activationSubtitle;

  @NonNull
  public final TextView activationTitle;

  /**
   * Each stored argument lands in the field of the same name, and all fields are assigned, so none
   * is left null when bind supplies non-null views.
   */
  public HeaderActivationBinding(@NonNull HeaderActivation rootView,
      @NonNull Guideline guidelineMiddle, @NonNull ImageButton activationBack,
      @NonNull ImageView activationStep1, @NonNull ImageView activationStep1back,
      @NonNull ImageView activationStep2, @NonNull ImageView activationStep2back,
      @NonNull ImageView activationStep3, @NonNull ImageView activationStep3back,
      @NonNull ConstraintLayout activationStepperCl,
      @NonNull TextView activationSubtitle, @NonNull TextView activationTitle) {
    this.rootView = rootView;
    this.activationBack = activationBack;
    this.activationStep1 = activationStep1;
    this.activationStep1back = activationStep1back;
    this.activationStep2 = activationStep2;
    this.activationStep2back = activationStep2back;
    this.activationStep3 = activationStep3;
    this.activationStep3back = activationStep3back;
    this.activationStepperCl = activationStepperCl;
    this.activationSubtitle = activationSubtitle;
    this.activationTitle = activationTitle;
  }

  /**
   * Ids are tried in a fixed order, guideline first and title last, so when several children are
   * missing the message names the earliest one in that order.
   */
  @NonNull
  public static HeaderActivationBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.guideline_middle;
      Guideline guidelineMiddle = rootView.findViewById(id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.header_activation_back;
      ImageButton activationBack = rootView.findViewById(id);
      if (activationBack == null) {
        break missingId;
      }

      id = R.id.header_activation_step1;
      ImageView activationStep1 = rootView.findViewById(id);
      if (activationStep1 == null) {
        break missingId;
      }

      // step1back is a separate id from step1 and both must be present. The same pairing repeats
      // for steps two and three.
      id = R.id.header_activation_step1back;
      ImageView activationStep1back = rootView.findViewById(id);
      if (activationStep1back == null) {
        break missingId;
      }

      id = R.id.header_activation_step2;
      ImageView activationStep2 = rootView.findViewById(id);
      if (activationStep2 == null) {
        break missingId;
      }

      id = R.id.header_activation_step2back;
      ImageView activationStep2back = rootView.findViewById(id);
      if (activationStep2back == null) {
        break missingId;
      }

      id = R.id.header_activation_step3;
      ImageView activationStep3 = rootView.findViewById(id);
      if (activationStep3 == null) {
        break missingId;
      }

      id = R.id.header_activation_step3back;
      ImageView activationStep3back = rootView.findViewById(id);
      if (activationStep3back == null) {
        break missingId;
      }

      id = R.id.header_activation_stepper_cl;
      ConstraintLayout activationStepperCl = rootView.findViewById(id);
      if (activationStepperCl == null) {
        break missingId;
      }

      id = R.id.header_activation_subtitle;
      TextView activationSubtitle = rootView.findViewById(id);
      if (activationSubtitle == null) {
        break missingId;
      }

      id = R.id.header_activation_title;
      TextView activationTitle = rootView.findViewById(id);
      if (activationTitle == null) {
        break missingId;
      }

      // The root itself is never looked up by id but cast directly, so the view passed in must be
      // the HeaderActivation itself, not a parent that contains it.
      return new HeaderActivationBinding((HeaderActivation) rootView, guidelineMiddle, activationBack,
          activationStep1, activationStep1back, activationStep2, activationStep2back, activationStep3,
          activationStep3back, activationStepperCl, activationSubtitle, activationTitle);
    }
    // Resolving the name needs the root's Resources. For example, a missing title reports the
    // entry name of R.id.header_activation_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
