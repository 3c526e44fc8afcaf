package f.a.a.wallet;

import e.b.a.o.s.k_2;
import e.b.a.o.u.c.l_2;

/**
 * Every override casts the superclass result back to WalletRequestOptions so chained calls keep
 * this type. A result of another type throws ClassCastException here.
 */
public final class WalletRequestOptions extends e.b.a.s.f_2 implements Cloneable {
    @Override
    public e.b.a.s.a a(e.b.a.s.a other) {
        return (WalletRequestOptions) super.a(other);
    }

    @Override
    public e.b.a.s.a b() {
        return (WalletRequestOptions) super.b();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // clone goes through d_5, so both return the same kind of result.
        return (WalletRequestOptions) super.d_5();
    }

    @Override
    public e.b.a.s.a d_5() {
        return (WalletRequestOptions) super.d_5();
    }

    @Override
    public e.b.a.s.a e(Class resourceClass) {
        return (WalletRequestOptions) super.e(resourceClass);
    }

    @Override
    public e.b.a.s.a f(k_2 strategy) {
        return (WalletRequestOptions) super.f(strategy);
    }

    @Override
    public e.b.a.s.a g(l_2 strategy) {
        return (WalletRequestOptions) super.g(strategy);
    }

    @Override
    public e.b.a.s.a i() {
        // This sets O on this instance and returns it without calling the superclass.
        O = true;
        return this;
    }

    @Override
    public e.b.a.s.a j() {
        return (WalletRequestOptions) super.j();
    }

    @Override
    public e.b.a.s.a k() {
        return (WalletRequestOptions) super.k();
    }

    @Override
    public e.b.a.s.a l() {
        return (WalletRequestOptions) super.l();
    }

    @Override
    public e.b.a.s.a n(int width, int height) {
        return (WalletRequestOptions) super.n(width, height);
    }

    @Override
    public e.b.a.s.a o(e.b.a.g_2 value) {
        return (WalletRequestOptions) super.o(value);
    }

    @Override
    public e.b.a.s.a q(e.b.a.o.l_2 option, Object value) {
        return (WalletRequestOptions) super.q(option, value);
    }

    @Override
    public e.b.a.s.a s(e.b.a.o.k_2 key) {
        return (WalletRequestOptions) super.s(key);
    }

    @Override
    public e.b.a.s.a t(boolean enabled) {
        return (WalletRequestOptions) super.t(enabled);
    }

    @Override
    public e.b.a.s.a x(boolean enabled) {
        return (WalletRequestOptions) super.x(enabled);
    }

    /**
     * Accepts options of any subtype and returns this type. The request manager uses it when
     * wrapping plain options.
     */
    public WalletRequestOptions applyOptions(e.b.a.s.a<?> options) {
        return (WalletRequestOptions) super.a(options);
    }
}
