/*
 * Pairs a ConstraintLayout root with a WebView, both passed to the constructor and exposed as the
 * public fields root and webView.
 */
package app.ui.binding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebViewBinding {
    public WebViewBinding(ConstraintLayout constraintLayout, WebView webView) {
        this.root = constraintLayout;
        this.webView = webView;
    }

    public final ConstraintLayout root;
    public final WebView webView;
}
