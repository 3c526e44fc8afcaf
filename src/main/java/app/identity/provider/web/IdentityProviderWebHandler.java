/*
 * Tracks one sign-in challenge for the web page and talks to the calling browser and the rest of
 * the app. The browser's application id and the redirect_uri query parameter come from the launch
 * intent. Two signals, a page request for the finalize path and a ChallengeResult event, can
 * arrive in either order and on different threads, so both set shared fields under one lock and
 * then call maybeFinalize, which may post ChallengeStatus. A ChallengeModel event clears that
 * state for a new challenge.
 */
package app.identity.provider.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import e.f.a.a.model.AuthResult;

import f.a.a.a.m.challenge.ChallengeDetails;
import f.a.a.a.m.challenge.ChallengeModel;
import f.a.a.a.m.challenge.ChallengeResult;
import f.a.a.a.m.challenge.ChallengeStatus;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class IdentityProviderWebHandler implements IdentityProviderCallback {
    /**
     * Null until a ChallengeResult event arrives, and again after a reset.
     */
    public AuthResult challengeResult;
    public final String applicationId;
    /**
     * Set when the finalize path is requested; cleared by onNewChallengeProcessEvent.
     */
    public boolean finalizeRequested;
    /**
     * Null when the intent has no data or no redirect_uri, and isRedirectUrl is then false for any
     * URL.
     */
    public final String redirectUri;

    public IdentityProviderWebHandler(Intent intent) {
        String str;
        Bundle extras = intent.getExtras();
        this.applicationId = extras == null ? null : extras.getString("com.android.browser.application_id");
        Uri data = intent.getData();
        if (data != null) {
            str = data.getQueryParameter("redirect_uri");
        } else {
            str = null;
        }
        this.redirectUri = str;
    }
    @Override
    public void openInBrowser(Context context, String str) {
        String str2 = this.applicationId;
        Intent intent = null;
        if (str2 != null && context != null) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent2 = packageManager == null ? null : packageManager.getLaunchIntentForPackage(str2);
            if (intent2 != null) {
                // The calling browser's launch intent is pointed at the URL, asked not to open a
                // new tab, and tagged with the same application id.
                intent2.setData(Uri.parse(str));
            }
            if (intent2 != null) {
                intent2.putExtra("create_new_tab", false);
            }
            if (intent2 != null) {
                intent2.putExtra("com.android.browser.application_id", str2);
            }
            intent = intent2;
        }
        // Without the calling browser's id, or a launcher entry for it, there is nothing to reopen.
        if (context != null && intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onRequestPath(String str) {
        // Exact match on the path alone: getPath drops the query, so
        // "/api/esante-authentication/finalize?x=1" matches but a trailing slash does not.
        if (Intrinsics.areEqual(str, "/api/esante-authentication/finalize")) {
            // Locks on the fragment's Kotlin class object, the same lock the event methods use,
            // because this runs on the WebView's request thread while events arrive on the main
            // thread.
            synchronized (Reflection.getOrCreateKotlinClass(IdentityProviderWebFragment.class)) {
                this.finalizeRequested = true;
                maybeFinalize();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowChallengeResultEvent(ChallengeResult challengeResult) {
        synchronized (Reflection.getOrCreateKotlinClass(IdentityProviderWebFragment.class)) {
            this.challengeResult = challengeResult.challengeResultState;
            maybeFinalize();
        }
    }
    @Override
    public void cancelChallenge() {
        // Cancellation is only announced here, as a ChallengeDetails event on the default bus;
        // this class keeps no state for it.
        EventBus.getDefault().post(new ChallengeDetails());
    }

    @Override
    public boolean isRedirectUrl(String str) {
        String str2 = this.redirectUri;
        if (str2 != null) {
            // Case-sensitive prefix test, since false means case is not ignored: with redirect_uri
            // R, "R?code=1" matches while the same text in other letter case does not.
            return StringsKt.startsWith(str, str2, false);
        }
        return false;
    }

    // Posts once the finalize request was seen and a challenge result other than success is known
    public void maybeFinalize() {
        // Callers already hold the class lock. Example: the finalize path is seen first with no
        // result yet, so nothing is posted; a later non-success result then posts ChallengeStatus.
        if (this.finalizeRequested && this.challengeResult != null && this.challengeResult != AuthResult.CHALLENGE_SUCCESS) {
            EventBus.getDefault().post(new ChallengeStatus());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewChallengeProcessEvent(ChallengeModel newChallengeProcess) {
        synchronized (Reflection.getOrCreateKotlinClass(IdentityProviderWebFragment.class)) {
            // Both flags are cleared so signals from an earlier challenge cannot combine with the
            // new one.
            this.finalizeRequested = false;
            this.challengeResult = null;
        }
    }
}
