package f.a.a.wallet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import e.b.a.i_2;
import e.b.a.j_2;
import e.b.a.p.l_2;
import e.b.a.p.q;

/**
 * Request manager that creates {@link WalletRequestBuilder} instances
 * and applies {@link WalletRequestOptions}.
 */
public class WalletRequestManager extends j_2 {

    @Override
    public i_2 l(final Class resourceClass) {
        // Every builder made here is a WalletRequestBuilder bound to this manager.
        return new WalletRequestBuilder<>(c, this, resourceClass, d);
    }

    @Override
    public i_2 m() {
        // Bitmap requests get j_2.a_4 applied. Drawable requests from n get no extra options.
        return (WalletRequestBuilder) l(Bitmap.class).z_3(j_2.a_4);
    }

    @Override
    public i_2 n() {
        return (WalletRequestBuilder) l(Drawable.class);
    }

    @Override
    public i_2 p(final String string) {
        return (WalletRequestBuilder) n().G(string);
    }

    public WalletRequestManager(final e.b.a.c glide, final l_2 lifecycle,
                                final q treeNode, final Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // Plain options are wrapped into WalletRequestOptions before being applied
    @Override
    public void s(final e.b.a.s.f_2 options) {
        // Options already of this type pass through unchanged, so wrapping happens at most once.
        super.s(!(options instanceof WalletRequestOptions) ? new WalletRequestOptions().applyOptions(options) : options);
    }
}
