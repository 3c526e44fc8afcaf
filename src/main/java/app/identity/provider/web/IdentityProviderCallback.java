/*
 * Hooks a web sign-in page uses to cancel, spot redirect URLs, report request paths and reopen
 * links.
 */
package app.identity.provider.web;

import android.content.Context;

public interface IdentityProviderCallback {

    void cancelChallenge();

    boolean isRedirectUrl(String str);

    void onRequestPath(String path);

    void openInBrowser(Context context, String str);
}
