package app.auth.labels;

import android.content.Context;

import app.auth.model2.ReportState;

import fr.obrilio.esante.wallet.ciba.R;

import h.Lazy;
import h.LazyThreadSafetyMode;
import h.v.c.Intrinsics;

import m.b.c.Koin;
import m.b.c.e.KoinComponent;

/**
 * Singleton mapping ReportState values to localized labels. The Context is looked up lazily
 * through StatusContextLookup.
 */
public final class StatusLabels implements KoinComponent {
    public static final StatusLabels INSTANCE;
    public static final Lazy contextLazy;

    static {
        INSTANCE = new StatusLabels();
        final StatusLabels statusLabels = INSTANCE;
        contextLazy = b.d0.a.f1(LazyThreadSafetyMode.SYNCHRONIZED, new StatusContextLookup(statusLabels, null, null));
    }

    /**
     * Only REPORTED has its own label, so ACTIVE and ENDED both read as not reported. A null
     * argument throws NullPointerException at the switch.
     */
    public final String statusLabel(ReportState reported) {
        String string;
        switch (reported) {
            case REPORTED:
                string = ((Context)contextLazy.getValue()).getString(R.string.activity_reported);
                Intrinsics.d(string, "context.getString(R.string.activity_reported)");
                break;
            default:
                string = ((Context)contextLazy.getValue()).getString(R.string.activity_not_reported);
                Intrinsics.d(string, "context.getString(R.string.activity_not_reported)");
                break;
        }
        return string;
    }

    @Override
    public Koin k0() { return b.d0.a.r0(this); }
}
