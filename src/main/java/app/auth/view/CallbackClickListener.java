/*
 * Click listener that runs a stored no-argument function on every click and ignores the clicked
 * view.
 */
package app.auth.view;

import android.view.View;

import fr.obrilio.esante.wallet.ui.common.activities.views.ActivityDetailHeader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackClickListener implements View.OnClickListener {
    public final Function0 callback;

    public CallbackClickListener(Function0 function0) {
        this.callback = function0;
    }

    @Override
    public final void onClick(View view) {
        Function0 callback = this.callback;
        int i = ActivityDetailHeader.DEFAULT_INDEX;
        // The constructor accepts a null callback, but a null callback throws here on the first
        // click.
        Intrinsics.checkNotNullParameter(callback, "$callback");
        callback.invoke();
    }
}
