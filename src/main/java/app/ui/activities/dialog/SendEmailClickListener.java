package app.ui.activities.dialog;

import android.content.DialogInterface;

import h.v.b.Function1;
import h.v.c.Intrinsics;

/**
 * Adapts a one-argument function to a dialog button listener. The dialog is passed on and the
 * button index is ignored.
 */
public final class SendEmailClickListener implements DialogInterface.OnClickListener {
   public final Function1 sendEmailListener;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Function1 listener = this.sendEmailListener;
      int defaultFlags = SessionDialogFragment.DEFAULT_FLAGS;
      Intrinsics.e(listener, "$sendEmailListener");
      Intrinsics.d(dialog, "dialog");
      listener.invoke(dialog);
   }

   public SendEmailClickListener(Function1 sendEmailListener) {
      this.sendEmailListener = sendEmailListener;
   }
}
