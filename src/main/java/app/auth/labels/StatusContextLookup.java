package app.auth.labels;

import android.content.Context;

import h.v.b.Function0;
import h.v.c.Lambda;
import h.v.c.Reflection;

import m.b.c.e.KoinComponent;
import m.b.c.e.KoinScopeComponent;
import m.b.c.m.Qualifier;

/**
 * Resolves a Context with no qualifier and no parameters. The constructor's qualifier and
 * parameters are not kept.
 */
public final class StatusContextLookup extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    public StatusContextLookup(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object p() {
        KoinComponent component = this.koinComponent;
        // Scope components resolve from their own scope, others through their Koin instance.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).e() : component.k0().a_4.f).a(Reflection.a(Context.class), null, null);
    }
}
