/*
 * Callback reporting a new index with a Function0 completion argument.
 */
package app.ui.callback;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public interface IndexCallback {

    void onIndexChanged(final int index, final Function0<Unit> onComplete);
}
