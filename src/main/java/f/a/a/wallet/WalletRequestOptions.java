/*
 * Extends Glide's RequestOptions so that each chained option call keeps WalletRequestOptions as
 * the runtime type. WalletRequestManager.s wraps any plain RequestOptions in a new instance
 * through applyOptions before handing it to the superclass. Most overrides call the superclass
 * method and cast, so a superclass result of another class raises ClassCastException.
 */
package f.a.a.wallet;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class WalletRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
    @Override
    public com.bumptech.glide.request.BaseRequestOptions a(com.bumptech.glide.request.BaseRequestOptions other) {
        return (WalletRequestOptions) super.a(other);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions b() {
        return (WalletRequestOptions) super.b();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // clone is served by super.d_5 rather than super.clone, so clone and d_5 return the same
        // kind of copy.
        return (WalletRequestOptions) super.d_5();
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions d_5() {
        return (WalletRequestOptions) super.d_5();
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions e(Class resourceClass) {
        return (WalletRequestOptions) super.e(resourceClass);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions f(DiskCacheStrategy strategy) {
        return (WalletRequestOptions) super.f(strategy);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions g(DownsampleStrategy strategy) {
        return (WalletRequestOptions) super.g(strategy);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions i() {
        // Like WalletRequestBuilder.i, this sets the inherited O to true and returns this directly
        // instead of calling super.i.
        O = true;
        return this;
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions j() {
        return (WalletRequestOptions) super.j();
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions k() {
        return (WalletRequestOptions) super.k();
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions l() {
        return (WalletRequestOptions) super.l();
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions n(int width, int height) {
        return (WalletRequestOptions) super.n(width, height);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions o(com.bumptech.glide.Priority value) {
        return (WalletRequestOptions) super.o(value);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions q(com.bumptech.glide.load.Option option, Object value) {
        return (WalletRequestOptions) super.q(option, value);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions s(com.bumptech.glide.load.Key key) {
        return (WalletRequestOptions) super.s(key);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions t(boolean enabled) {
        return (WalletRequestOptions) super.t(enabled);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions x(boolean enabled) {
        return (WalletRequestOptions) super.x(enabled);
    }

    public WalletRequestOptions applyOptions(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        // Makes the same superclass call as a but declares WalletRequestOptions as its return
        // type. Its result therefore fits where a RequestOptions is required, as in
        // WalletRequestManager.s, while a only declares BaseRequestOptions.
        return (WalletRequestOptions) super.a(options);
    }
}
