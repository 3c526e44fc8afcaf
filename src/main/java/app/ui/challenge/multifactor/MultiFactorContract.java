package app.ui.challenge.multifactor;

import app.ui.base.VisibilityListener;
import app.ui.callback.ValueCallback;

/**
 * The {@link ValueCallback} contract for multi-factor callback.
 */
public interface MultiFactorContract extends ValueCallback, VisibilityListener {
    /**
     * Submit the code.
     */
    void submitCode(String code);
}
