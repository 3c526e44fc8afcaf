/*
 * Adapts a Kotlin one-argument function into a View click listener, so a button inside an
 * AlertDialog runs that function with the dialog it belongs to as the argument.
 */
package app.ui.activities.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickListenerAdapter implements View.OnClickListener {
   public final Function1<DialogInterface, Unit> action;
   public final AlertDialog dialog;

   @Override
   public final void onClick(View view) {
      Function1<DialogInterface, Unit> action = this.action;
      AlertDialog dialog = this.dialog;
      Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
      action.invoke(dialog);
   }

   @SuppressWarnings("unchecked")
   public ClickListenerAdapter(Function1<? super DialogInterface, Unit> action, AlertDialog dialog) {
      // The cast narrows a function accepting any supertype of DialogInterface to the field's
      // type, which is sound because invoke only ever receives an AlertDialog.
      this.action = (Function1<DialogInterface, Unit>)action;
      this.dialog = dialog;
   }
}
