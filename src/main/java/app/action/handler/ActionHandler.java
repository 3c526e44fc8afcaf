/*
 * A one-argument callback that acts on a PushTokenManager result by its enum position. The wallet
 * view model, context and target string are captured once at construction and read on each call.
 */
package app.action.handler;

import android.content.Context;

import auth.api.WalletSetup;
import app.auth.session.AppResetter;
import app.auth.session.PushTokenManager;
import f.a.a.a.m.dialog.DialogPosition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import app.util.Texts;

public final class ActionHandler extends Lambda implements Function1 {
    public final WalletSetup viewModel;
    public final Context context;
    public final String target;

    public Object invoke(Object obj) {
        PushTokenManager.PushTokenResult result = (PushTokenManager.PushTokenResult) obj;
        Intrinsics.checkNotNullParameter(result, "it");
        // First result saves the token, third result resets the app and posts an event
        int ordinal = result.ordinal();
        // Position 1, and any position other than 0 or 2, falls through and does nothing.
        if (ordinal != 0) {
            if (ordinal == 2) {
                new AppResetter().resetApp(context);
                EventBus.getDefault().post(new DialogPosition());
            }
        } else {
            // The new token is saved before the pending one is cleared.
            viewModel.saveToken(context, Texts.sha256(target));
            viewModel.clearPendingToken(context);
        }
        // Function1 must return an object, so Unit stands in for "no result".
        return Unit.INSTANCE;
    }

    public ActionHandler(WalletSetup viewModel, Context context, String target) {
        // Arity 1 tells the Kotlin Lambda base that this is a one-argument function.
        super(1);
        this.viewModel = viewModel;
        this.context = context;
        this.target = target;
    }
}
