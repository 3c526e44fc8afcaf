/*
 * Lets a dialog button run an optional Kotlin no-argument function. Each click invokes the
 * function when one was given, does nothing when it is null, and ignores which button fired.
 */
package app.ui.base;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final Function0 cancelAction;

    public CancelClickListener(Function0 function0) {
        this.cancelAction = function0;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Function0 function0 = this.cancelAction;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
