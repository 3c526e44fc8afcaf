/*
 * Turns an AuthMode into a localized label from app string resources. One shared instance gets its
 * Android Context from Koin through ModeContextLookup. The lookup runs only on the first label
 * request, so Koin must be able to supply a Context by then.
 */
package app.auth.labels;

import android.content.Context;

import app.auth.model2.AuthMode;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.LazyKt;

public final class AuthModeLabels implements KoinComponent {
    public static final AuthModeLabels INSTANCE;
    public static final Lazy contextLazy;

    static {
        INSTANCE = new AuthModeLabels();
        final AuthModeLabels authModeLabels = INSTANCE;
        // INSTANCE is assigned first because the lookup keeps the component it is given; built
        // earlier, it would hold null and fail on first use. SYNCHRONIZED makes concurrent first
        // calls run the Koin lookup only once.
        contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ModeContextLookup(authModeLabels, null, null));
    }

    public final Context getContext() { return (Context)contextLazy.getValue(); }

    public final String modeLabel(AuthMode mode) {
        String string;
        if (mode == AuthMode.CARD) {
            string = getContext().getString(R.string.activity_authentication_mode_card);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026authentication_mode_card)");
        } else if (mode == AuthMode.MOBILE) {
            string = getContext().getString(R.string.activity_authentication_mode_mobile);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026thentication_mode_mobile)");
        } else {
            // AuthMode has only CARD and MOBILE, so this branch is reached only for a null mode,
            // which the == checks let through without throwing.
            string = getContext().getString(R.string.activity_authentication_mode_unknown);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026hentication_mode_unknown)");
        }
        return string;
    }

    @Override
    public Koin getKoin() { return KoinComponent.DefaultImpls.getKoin(this); }
}
