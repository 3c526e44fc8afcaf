/*
 * Callback receiving an optional Integer, a scan duration and a completion function.
 */
package app.ui.callback;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public interface ValueCallback {

    void onValueChanged(final Integer value, final int scanDuration, final Function0<Unit> cb);
}
