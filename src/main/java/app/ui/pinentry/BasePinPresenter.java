/*
 * Drives a two-step, four-digit PIN entry. Digits collect in firstPin until confirmMode is set,
 * then in confirmPin, and currentPin() picks the active buffer for every edit. Reaching four
 * digits calls validate. On the first step it either moves a PIN that passes the pattern checks to
 * the confirm step, or clears it with a warning. On the confirm step it calls the subclass's
 * complete() on a match, or clears confirmPin with an error. The view may be null, so each view
 * call is guarded.
 */
package app.ui.pinentry;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import pincode.PinWarningUtils;
import kotlin.text.StringsKt;

public abstract class BasePinPresenter implements PinPresenter {

  public final PinView view;

  public boolean confirmMode;

  public boolean resetPending;

  public String confirmPin;

  public String firstPin;

  public BasePinPresenter(PinView view) {
    this.view = view;
    firstPin = "";
    confirmPin = "";
  }

  public final String currentPin() {
    return confirmMode ? confirmPin : firstPin;
  }

  @Override
  public boolean onDigitEntered(int digit) {
    Intrinsics.stringPlus("digit clicked ", digit);
    // A full buffer refuses the digit, returns false and leaves the PIN unchanged.
    if (currentPin().length() >= 4) {
      if (view != null) {
        view.onMaxAttemptsReached();
      }
      return false;
    } else {
      // For example, "123" plus 4 gives "1234": the dots are updated to 4 first, then validate()
      // runs and may clear the buffer.
      String concat = Intrinsics.stringPlus(currentPin(), digit);
      if (confirmMode) {
        confirmPin = concat;
      } else {
        firstPin = concat;
      }

      if (view != null) {
        view.showPinLength(concat.length());
      }

      if (concat.length() >= 4) {
        validate();
      }

      return true;
    }
  }

  @Override
  public void deleteLastDigit() {
    int beforeModif = currentPin().length();
    // An empty buffer has nothing to drop, so the view is not touched.
    if (beforeModif == 0) {
      return;
    }
    String after = StringsKt.dropLast(currentPin(), 1);
    if (confirmMode) {
      confirmPin = after;
    } else {
      firstPin = after;
    }
    if (view != null) {
      view.showPinLength(after.length());
    }
    if (view != null) {
      view.setContinueEnabled(currentPin().length() == 4);
    }
  }

  @Override
  public void clearPin() {
    if (confirmMode) {
      confirmPin = "";
    } else {
      firstPin = "";
    }
    if (view != null) {
      view.resetPinDots();
    }
    if (view != null) {
      view.setContinueEnabled(currentPin().length() == 4);
    }
  }

  @Override
  public void cancel() {
    // A pending reset throws away both buffers and returns to the first step; the other branches
    // keep the buffers and only refresh the view.
    if (resetPending) {
      firstPin = "";
      confirmPin = "";
      confirmMode = false;
      resetPending = false;
      if (view != null) {
        view.updateViews();
      }
    } else if (confirmMode) {
      if (view != null) {
        view.showConfirmStep();
      }
    } else {
      if (view != null) {
        view.updateViews();
      }
      if (view != null) {
        view.setPinLength(currentPin().length());
      }
    }
    if (view != null) {
      view.setContinueEnabled(currentPin().length() == 4);
    }
  }

  @Override
  public void reset() {
    firstPin = "";
    confirmPin = "";
    confirmMode = false;
    resetPending = false;
    if (view != null) {
      view.updateViews();
    }
  }

  @Override
  public void validate() {
    if (confirmMode) {
      if (Intrinsics.areEqual(firstPin, confirmPin)) {
        complete();
      } else {
        if (view != null) {
          view.showError(R.string.pinwallet_activation_confirmation_error);
        }
        // Only the confirmation is cleared, and firstPin is kept, so the user retries just the
        // second entry.
        confirmPin = "";
        if (view != null) {
          view.setContinueEnabled(false);
        }
      }
    } else {
      String pin = firstPin;
      // A complete PIN that is neither a suite nor a repeated digit moves to the confirmation step.
      if (pin != null && pin.length() == 4
          && !PinWarningUtils.SEQUENCE.matcher(pin).matches()
          && !PinWarningUtils.SUITE.matcher(pin).matches()
          && !PinWarningUtils.SAME_DIGIT.matcher(pin).matches()) {
        // After the switch, currentPin() is confirmPin, normally "", so setContinueEnabled receives
        // false.
        if (view != null) {
          view.resetPinDots();
        }
        if (view != null) {
          view.showConfirmStep();
        }
        // This is set after the view calls so that the following currentPin() reads confirmPin.
        confirmMode = true;
        if (view != null) {
          view.setContinueEnabled(currentPin().length() == 4);
        }
        return;
      }
      // This is reached for a first PIN that is incomplete or matches a pattern. An incomplete PIN
      // that matches none is cleared without any message.
      if (PinWarningUtils.SEQUENCE.matcher(firstPin).matches()
          || PinWarningUtils.SUITE.matcher(firstPin).matches()) {
        if (view != null) {
          view.showWarning(R.string.pinwallet_activation_warning_suite);
        }
      } else if (PinWarningUtils.SAME_DIGIT.matcher(firstPin).matches() && view != null) {
        view.showWarning(R.string.pinwallet_activation_warning_same_digit);
      }
      // The first PIN is discarded and confirmMode stays false, so the user starts over with four
      // new digits.
      firstPin = "";
      if (view != null) {
        view.setContinueEnabled(false);
      }
    }
  }

  @Override
  public boolean isPinComplete() {
    return currentPin().length() == 4;
  }

  @Override
  public boolean isConfirmStep() {
    return confirmMode;
  }
}
