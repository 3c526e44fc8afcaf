/*
 * OK button of the TLS error dialog shown when certificate bypass is on; it tells the held
 * SslErrorHandler to proceed, so the WebView loads the page despite the certificate error.
 */
package app.identity.provider.web;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslProceedListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.handler.proceed();
    }

    public SslProceedListener(SslErrorHandler sslErrorHandler) {
        this.handler = sslErrorHandler;
    }
}
