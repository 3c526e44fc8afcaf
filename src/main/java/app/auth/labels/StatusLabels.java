/*
 * Maps a ReportState to a localized label. The shared instance gets its Context from Koin through
 * StatusContextLookup, inside a synchronized Lazy that runs the lookup only on the first label
 * request. Koin must be able to supply a Context by then.
 */
package app.auth.labels;

import android.content.Context;

import app.auth.model2.ReportState;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.LazyKt;

public final class StatusLabels implements KoinComponent {
    public static final StatusLabels INSTANCE;
    public static final Lazy contextLazy;

    static {
        INSTANCE = new StatusLabels();
        final StatusLabels statusLabels = INSTANCE;
        // INSTANCE must be set before this line, because the lookup keeps the reference it
        // receives.
        contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new StatusContextLookup(statusLabels, null, null));
    }

    public final String statusLabel(ReportState reported) {
        String string;
        // Switching on a null ReportState throws NullPointerException. Only REPORTED gets its own
        // text; ACTIVE and ENDED both fall through to the not-reported label.
        switch (reported) {
            case REPORTED:
                string = ((Context)contextLazy.getValue()).getString(R.string.activity_reported);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.activity_reported)");
                break;
            default:
                string = ((Context)contextLazy.getValue()).getString(R.string.activity_not_reported);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.activity_not_reported)");
                break;
        }
        return string;
    }

    @Override
    public Koin getKoin() { return KoinComponent.DefaultImpls.getKoin(this); }
}
