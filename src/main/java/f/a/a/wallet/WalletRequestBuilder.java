/*
 * Extends Glide's RequestBuilder so that chained option calls keep WalletRequestBuilder as the
 * runtime type; WalletRequestManager creates instances through its l method. Almost every override
 * calls the superclass and casts the result. That cast throws ClassCastException if the superclass
 * returns another class. Apart from the cast, most overrides add no behaviour.
 */
package f.a.a.wallet;

import android.content.Context;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class WalletRequestBuilder<TranscodeType> extends RequestBuilder implements Cloneable {
    @Override
    public RequestBuilder F(Object model) {
        // F and G both pass the model to H, so loading an Object and loading a String share one
        // path.
        return (WalletRequestBuilder) H(model);
    }

    @Override
    public RequestBuilder G(String string) {
        return (WalletRequestBuilder) H(string);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions a(com.bumptech.glide.request.BaseRequestOptions options) {
        // a delegates to super.z_3 rather than super.a, so a and z_3 return the same result for
        // the same options.
        return (WalletRequestBuilder) super.z_3(options);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions e(Class resourceClass) {
        return (WalletRequestBuilder) super.e(resourceClass);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions f(DiskCacheStrategy strategy) {
        return (WalletRequestBuilder) super.f(strategy);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions g(DownsampleStrategy strategy) {
        return (WalletRequestBuilder) super.g(strategy);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions i() {
        // Unlike the other overrides, i sets the inherited field O to true itself and returns this
        // without calling super.
        O = true;
        return this;
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions j() {
        return (WalletRequestBuilder) super.j();
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions k() {
        return (WalletRequestBuilder) super.k();
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions l() {
        return (WalletRequestBuilder) super.l();
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions n(int width, int height) {
        return (WalletRequestBuilder) super.n(width, height);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions o(com.bumptech.glide.Priority value) {
        return (WalletRequestBuilder) super.o(value);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions q(com.bumptech.glide.load.Option option, Object value) {
        return (WalletRequestBuilder) super.q(option, value);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions s(com.bumptech.glide.load.Key key) {
        return (WalletRequestBuilder) super.s(key);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions t(boolean enabled) {
        return (WalletRequestBuilder) super.t(enabled);
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions x(boolean enabled) {
        return (WalletRequestBuilder) super.x(enabled);
    }

    @Override
    public RequestBuilder y(com.bumptech.glide.request.RequestListener value) {
        return (WalletRequestBuilder) super.y(value);
    }

    @Override
    public RequestBuilder z_3(com.bumptech.glide.request.BaseRequestOptions options) {
        return (WalletRequestBuilder) super.z_3(options);
    }

    /**
     * Passes its four arguments unchanged to the superclass. WalletRequestManager.l supplies its
     * own fields c and d as the glide and context arguments.
     */
    public WalletRequestBuilder(com.bumptech.glide.Glide glide, RequestManager manager, Class resourceClass, Context context) {
        super(glide, manager, resourceClass, context);
    }

    @Override
    public WalletRequestBuilder<TranscodeType> clone() {
        return (WalletRequestBuilder) super.clone();
    }

    @Override
    public com.bumptech.glide.request.BaseRequestOptions d_5() {
        // d_5 answers with clone(), so callers of either method get a WalletRequestBuilder copy.
        return clone();
    }
}
