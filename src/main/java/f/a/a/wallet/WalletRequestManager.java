package f.a.a.wallet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Request manager that creates {@link WalletRequestBuilder} instances
 * and applies {@link WalletRequestOptions}.
 */
public class WalletRequestManager extends RequestManager {

    @Override
    public RequestBuilder l(final Class resourceClass) {
        // Every builder made here is a WalletRequestBuilder bound to this manager.
        return new WalletRequestBuilder<>(c, this, resourceClass, d);
    }

    @Override
    public RequestBuilder m() {
        // Bitmap requests get RequestManager.a_4 applied. Drawable requests from n get no extra options.
        return (WalletRequestBuilder) l(Bitmap.class).z_3(RequestManager.a_4);
    }

    @Override
    public RequestBuilder n() {
        return (WalletRequestBuilder) l(Drawable.class);
    }

    @Override
    public RequestBuilder p(final String string) {
        return (WalletRequestBuilder) n().G(string);
    }

    public WalletRequestManager(final com.bumptech.glide.Glide glide, final Lifecycle lifecycle,
                                final RequestManagerTreeNode treeNode, final Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // Plain options are wrapped into WalletRequestOptions before being applied
    @Override
    public void s(final com.bumptech.glide.request.RequestOptions options) {
        // Options already of this type pass through unchanged, so wrapping happens at most once.
        super.s(!(options instanceof WalletRequestOptions) ? new WalletRequestOptions().applyOptions(options) : options);
    }
}
