/*
 * Shows an identity provider page in a WebView, loading the data URI of the hosting activity's
 * intent, and passes page events to an IdentityProviderWebHandler built from that same intent.
 * onCreateView builds the binding. onViewCreated creates the callback, installs the WebViewClient,
 * enables JavaScript and DOM storage, loads the URL and registers the callback on the default
 * EventBus. onDestroyView destroys the WebView and unregisters the callback. The client reports
 * request paths, hands redirect URLs back to the calling browser after cancelling the challenge,
 * and answers TLS errors with a dialog whose buttons lead to cancelSslError or to proceeding.
 */
package app.identity.provider.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.BuildConfig;
import app.ui.binding.WebViewBinding;
import app.ui.base.PickerFragment;

import androidx.appcompat.app.AlertDialog;

import fr.obrilio.esante.wallet.ciba.R;

import org.greenrobot.eventbus.EventBus;

public final class IdentityProviderWebFragment extends PickerFragment {

    /**
     * Stays null until onViewCreated runs, and stays null there if the activity has no intent;
     * every use below checks for null first.
     */
    public IdentityProviderCallback callback;
    /**
     * Holds the root layout and WebView from onCreateView until onDestroyView, which clears it so
     * the destroyed WebView is not reached afterwards.
     */
    public WebViewBinding binding;

    /**
     * Shared cancel path of the TLS dialog: it refuses the pending load, announces the cancel
     * through the callback, then sends the activity's original intent URL back to the calling
     * browser.
     */
    public static final void cancelSslError(IdentityProviderWebFragment fragment, SslErrorHandler sslErrorHandler) {
        sslErrorHandler.cancel();
        IdentityProviderCallback identityProviderCallback = fragment.callback;
        if (identityProviderCallback != null) {
            identityProviderCallback.cancelChallenge();
        }
        IdentityProviderCallback identityProviderCallback2 = fragment.callback;
        if (identityProviderCallback2 != null) {
            // getContext is null once the fragment is detached, and openInBrowser then starts
            // nothing.
            Context context = fragment.getContext();
            Activity activity = fragment.requireActivity();
            Uri uri = null;
            Intent intent = activity != null ? activity.getIntent() : null;
            if (intent != null) {
                uri = intent.getData();
            }
            // String.valueOf turns a missing data URI into the text "null" rather than passing
            // null on.
            identityProviderCallback2.openInBrowser(context, String.valueOf(uri));
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container attaches the returned root itself.
        View view = inflater.inflate(R.layout.fragment_identity_provider_web, container, false);
        WebView webView = (WebView) view.findViewById(R.id.identity_provider_web_view);
        // Fails at once with the resource name if the layout lacks the WebView, instead of failing
        // later on a half-built binding.
        if (webView == null) {
            String resourceName = view.getResources().getResourceName(R.id.identity_provider_web_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast relies on the layout's root being a ConstraintLayout; any other root throws
        // ClassCastException here.
        ConstraintLayout layout = (ConstraintLayout) view;
        this.binding = new WebViewBinding(layout, webView);
        return layout;
    }

    @Override
    public void onDestroyView() {
        WebView webView;
        WebViewBinding webViewBinding = this.binding;
        // Destroyed before the binding is dropped, so the WebView stops its work while it can
        // still be reached.
        if (webViewBinding != null && (webView = webViewBinding.webView) != null) {
            webView.destroy();
        }
        // Ends event delivery to the handler once the view is gone; only what onViewCreated
        // registered is unregistered.
        if (EventBus.getDefault().isRegistered(this.callback)) {
            EventBus.getDefault().unregister(this.callback);
        }
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onViewCreated(View view, Bundle bundle) {
        Activity activity = requireActivity();
        Uri data = null;
        Intent activityIntent;
        // A fresh handler is built on each view creation, reading the browser's application id and
        // redirect_uri from the activity intent.
        this.callback = activity != null && (activityIntent = activity.getIntent()) != null ? new IdentityProviderWebHandler(activityIntent) : null;
        WebViewBinding webViewBinding = this.binding;
        WebView view1 = webViewBinding != null ? webViewBinding.webView : null;
        if (view1 != null) {
            // Every callback of this client reads the fragment's callback field at call time, so
            // it sees the handler set just above.
            view1.setWebViewClient(new WebViewClient() {
                // The user may continue past the error only when certificate checks are bypassed
                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // With no context, every branch below returns before any dialog is shown.
                    Context context = IdentityProviderWebFragment.this.getContext();
                    AlertDialog.Builder alertDialogBuilder;
                    if (context == null) {
                        alertDialogBuilder = null;
                    } else {
                        alertDialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                        // Not cancelable, so the dialog closes only through its buttons, and each
                        // button settles the SslErrorHandler.
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setTitle(R.string.common_warning);
                    }
                    // Read from the build configuration, so which dialog appears is fixed per
                    // build rather than chosen at run time.
                    Boolean byPassCertificate = BuildConfig.BY_PASS_CERTIFICATE;
                    AlertDialog.Builder dialogBuilder;
                    if (byPassCertificate) {
                        if (alertDialogBuilder == null) {
                            return;
                        }
                        AlertDialog.Builder messageBuilder = alertDialogBuilder.setMessage(R.string.identity_provider_web_ssl_error);
                        if (messageBuilder == null) {
                            return;
                        }
                        // OK lets the load go on past the error; Cancel goes through
                        // cancelSslError.
                        AlertDialog.Builder proceedBuilder = messageBuilder.setPositiveButton(android.R.string.ok, new SslProceedListener(sslErrorHandler));
                        if (proceedBuilder == null) {
                            return;
                        }
                        dialogBuilder = proceedBuilder.setNegativeButton(android.R.string.cancel, new SslCancelListener(IdentityProviderWebFragment.this, sslErrorHandler));
                        if (dialogBuilder == null) {
                            return;
                        }
                    } else {
                        if (alertDialogBuilder == null) {
                            return;
                        }
                        AlertDialog.Builder messageBuilder = alertDialogBuilder.setMessage(R.string.identity_provider_web_ssl_error_no_choice);
                        if (messageBuilder == null) {
                            return;
                        }
                        // The single button cancels the load and sends the user back to the
                        // browser.
                        dialogBuilder = messageBuilder.setPositiveButton(android.R.string.ok, new SslNoChoiceListener(IdentityProviderWebFragment.this, sslErrorHandler));
                        if (dialogBuilder == null) {
                            return;
                        }
                    }
                    dialogBuilder.show();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                    // Returns true only for redirect URLs, which stops the WebView from loading
                    // them; other URLs, and requests with no URL or no callback, load normally.
                    boolean z = false;
                    if (webResourceRequest != null) {
                        Uri uri = webResourceRequest.getUrl();
                        if (uri != null) {
                            String str = uri.toString();
                            if (str != null) {
                                boolean z2 = false;
                                IdentityProviderCallback identityProviderCallback = IdentityProviderWebFragment.this.callback;
                                if (identityProviderCallback != null) {
                                    // Example: with redirect_uri R, a navigation to R followed by
                                    // a query string matches by prefix, so the challenge is
                                    // cancelled and that full URL opens in the calling browser.
                                    z2 = identityProviderCallback.isRedirectUrl(str);
                                    if (z2) {
                                        IdentityProviderCallback identityProviderCallback2 = IdentityProviderWebFragment.this.callback;
                                        if (identityProviderCallback2 != null) {
                                            identityProviderCallback2.cancelChallenge();
                                        }
                                        IdentityProviderCallback identityProviderCallback3 = IdentityProviderWebFragment.this.callback;
                                        if (identityProviderCallback3 != null) {
                                            identityProviderCallback3.openInBrowser(IdentityProviderWebFragment.this.getContext(), str);
                                        }
                                    }
                                }
                                z = z2;
                            }
                        }
                    }
                    return z;
                }

                @Override
                public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
                    if (clientCertRequest != null) {
                        // Client-certificate prompts are declined without offering a certificate,
                        // and the page continues without one.
                        clientCertRequest.ignore();
                    }
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                    // WebView calls this off the main thread for page and subresource requests
                    // alike, which is why the handler takes a lock in onRequestPath.
                    IdentityProviderCallback identityProviderCallback = IdentityProviderWebFragment.this.callback;
                    if (identityProviderCallback != null) {
                        Uri uri = webResourceRequest != null ? webResourceRequest.getUrl() : null;
                        identityProviderCallback.onRequestPath(uri != null ? uri.getPath() : null);
                    }
                    // Returning the default lets the WebView fetch the resource itself; this hook
                    // only observes paths.
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
            });
        }

        // JavaScript and DOM storage are switched on before loadUrl so the first page load already
        // has them.
        WebViewBinding webViewBinding2 = this.binding;
        WebView view2 = webViewBinding2 != null ? webViewBinding2.webView : null;
        WebSettings settings = view2 != null ? view2.getSettings() : null;
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
        }
        WebSettings settings2 = view2 != null ? view2.getSettings() : null;
        if (settings2 != null) {
            settings2.setDomStorageEnabled(true);
        }
        if (view2 != null) {
            Activity activity2 = requireActivity();
            if (activity2 != null) {
                Intent intent = activity2.getIntent();
                if (intent != null) {
                    data = intent.getData();
                }
            }
            // With no intent data, the text "null" is what gets loaded.
            view2.loadUrl(String.valueOf(data));
        }
        // Registration lets the handler's @Subscribe methods receive challenge events; the check
        // avoids registering the same object twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this.callback)) {
            EventBus.getDefault().register(this.callback);
        }
    }

    @Override
    public String getTitle() {
        // Null while detached, otherwise the string for getTitleResId.
        Context context = getContext();
        if (context == null) {
            return null;
        }
        return context.getString(getTitleResId());
    }

    @Override
    public int getTitleResId() {
        return R.string.identity_provider_web_title;
    }
}
