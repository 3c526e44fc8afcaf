/*
 * UI callbacks that the presenter drives: busy state through the inherited visibility listener,
 * errors by string resource id, messages as text, and credential entry.
 */
package app.quabebex;

import app.ui.base.VisibilityListener;
import app.ui.callback.ValueCallback;

public interface QuabeBexView extends ValueCallback, VisibilityListener {
  void showCredentials(String first, String second, boolean flag);

  void showStatus(int stateId, int messageId);

  void showDialogError(int messageId);

  void showError(int messageId);

  void showMessage(String message);

  void clearPassword();

}
