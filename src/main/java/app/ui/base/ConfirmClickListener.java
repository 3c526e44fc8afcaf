/*
 * Turns an optional Kotlin no-argument function into a dialog button listener. A click runs the
 * function if present and otherwise does nothing, whatever the button index.
 */
package app.ui.base;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Function0 action;

    public ConfirmClickListener(Function0 function0) {
        this.action = function0;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Function0 function0 = this.action;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
