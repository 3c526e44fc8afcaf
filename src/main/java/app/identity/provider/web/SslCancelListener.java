/*
 * Cancel button of the TLS error dialog shown when certificate bypass is on; it hands its fragment
 * and the pending SslErrorHandler to cancelSslError, which refuses the load and returns the user
 * to the calling browser.
 */
package app.identity.provider.web;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslCancelListener implements DialogInterface.OnClickListener {
    public final IdentityProviderWebFragment fragment;
    public final SslErrorHandler handler;
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        IdentityProviderWebFragment.cancelSslError(this.fragment, this.handler);
    }

    public SslCancelListener(IdentityProviderWebFragment identityProviderWebFragment, SslErrorHandler sslErrorHandler) {
        this.fragment = identityProviderWebFragment;
        this.handler = sslErrorHandler;
    }
}
