/*
 * Wraps a one-argument function as a DialogInterface click listener, calling it with the clicked
 * dialog and ignoring which button was pressed. checkNotNullParameter throws if the wrapped
 * function is null.
 */
package app.ui.activities.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SendEmailClickListener implements DialogInterface.OnClickListener {
   public final Function1 sendEmailListener;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Function1 listener = this.sendEmailListener;
      int defaultFlags = SessionDialogFragment.DEFAULT_FLAGS;
      Intrinsics.checkNotNullParameter(listener, "$sendEmailListener");
      Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
      listener.invoke(dialog);
   }

   public SendEmailClickListener(Function1 sendEmailListener) {
      this.sendEmailListener = sendEmailListener;
   }
}
