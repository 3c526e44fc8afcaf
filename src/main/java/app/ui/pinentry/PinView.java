/*
 * Declares the screen operations a PIN presenter uses beyond the inherited listener, base and
 * result interfaces: refreshing views, switching to the confirm step, and showing length, PIN or
 * warnings.
 */
package app.ui.pinentry;

import app.ui.base.RefreshListener;
import app.ui.base.VisibilityListener;
import app.auth.view.AuthResultView;
import app.ui.callback.ValueCallback;
import app.health.client.wallet.ui.base.pin.BaseView;

public interface PinView extends ValueCallback, VisibilityListener, BaseView, RefreshListener, AuthResultView {

  void updateViews();

  void showConfirmStep();

  void setPinLength(int length);

  void showInvalid();

  void hideWarning();

  void showPin(String currentPin);
}
