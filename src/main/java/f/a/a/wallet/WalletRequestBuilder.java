package f.a.a.wallet;

import android.content.Context;

import e.b.a.i_2;
import e.b.a.j_2;
import e.b.a.o.s.k_2;
import e.b.a.o.u.c.l_2;

/**
 * Each override casts the superclass result back to WalletRequestBuilder so chained calls keep
 * this type.
 */
public class WalletRequestBuilder<TranscodeType> extends i_2 implements Cloneable {
    @Override
    public i_2 F(Object model) {
        // F and G both load through H, so an Object model and a String take the same path.
        return (WalletRequestBuilder) H(model);
    }

    @Override
    public i_2 G(String string) {
        return (WalletRequestBuilder) H(string);
    }

    @Override
    public e.b.a.s.a a(e.b.a.s.a options) {
        // This delegates to z_3 rather than super.a, so both methods apply options the same way.
        return (WalletRequestBuilder) super.z_3(options);
    }

    @Override
    public e.b.a.s.a e(Class resourceClass) {
        return (WalletRequestBuilder) super.e(resourceClass);
    }

    @Override
    public e.b.a.s.a f(k_2 strategy) {
        return (WalletRequestBuilder) super.f(strategy);
    }

    @Override
    public e.b.a.s.a g(l_2 strategy) {
        return (WalletRequestBuilder) super.g(strategy);
    }

    @Override
    public e.b.a.s.a i() {
        // This sets O directly and returns this instance rather than a superclass result.
        O = true;
        return this;
    }

    @Override
    public e.b.a.s.a j() {
        return (WalletRequestBuilder) super.j();
    }

    @Override
    public e.b.a.s.a k() {
        return (WalletRequestBuilder) super.k();
    }

    @Override
    public e.b.a.s.a l() {
        return (WalletRequestBuilder) super.l();
    }

    @Override
    public e.b.a.s.a n(int width, int height) {
        return (WalletRequestBuilder) super.n(width, height);
    }

    @Override
    public e.b.a.s.a o(e.b.a.g_2 value) {
        return (WalletRequestBuilder) super.o(value);
    }

    @Override
    public e.b.a.s.a q(e.b.a.o.l_2 option, Object value) {
        return (WalletRequestBuilder) super.q(option, value);
    }

    @Override
    public e.b.a.s.a s(e.b.a.o.k_2 key) {
        return (WalletRequestBuilder) super.s(key);
    }

    @Override
    public e.b.a.s.a t(boolean enabled) {
        return (WalletRequestBuilder) super.t(enabled);
    }

    @Override
    public e.b.a.s.a x(boolean enabled) {
        return (WalletRequestBuilder) super.x(enabled);
    }

    @Override
    public i_2 y(e.b.a.s.e_2 value) {
        return (WalletRequestBuilder) super.y(value);
    }

    @Override
    public i_2 z_3(e.b.a.s.a options) {
        return (WalletRequestBuilder) super.z_3(options);
    }

    public WalletRequestBuilder(e.b.a.c glide, j_2 manager, Class resourceClass, Context context) {
        super(glide, manager, resourceClass, context);
    }

    @Override
    public WalletRequestBuilder<TranscodeType> clone() {
        return (WalletRequestBuilder) super.clone();
    }

    @Override
    public e.b.a.s.a d_5() {
        // d_5 returns clone(), so copying and d_5 share one path.
        return clone();
    }
}
