package app.ui.pinentry;

import app.health.client.wallet.ui.base.pin.BasePresenter;

public interface PinPresenter extends BasePresenter {

  void cancel();

  /**
   * Called once the confirmation PIN matches the first one.
   */
  void complete();

  void reset();

  /**
   * True while the second entry, which must match the first, is being typed.
   */
  boolean isConfirmStep();

  /**
   * Checks the entry once it has all its digits.
   */
  void validate();

}
