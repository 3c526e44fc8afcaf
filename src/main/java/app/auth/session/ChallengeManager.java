/*
 * Starts the two challenge calls of the authentication flow on a ChallengeHandler resolved from
 * Koin, and answers the caller through a result-and-throwable callback. Both verifyContainer and
 * createContainer read the challenge held in UserDataStore.currentChallenge, the FIREBASE_ID entry
 * from SecurePrefs decrypted by the FingerprintProvider, and the national id. They then take an
 * API URL and its hashes from ServiceFactory before building the request parameters.
 * verifyContainer also needs a key store and a secret loaded for the given container key. A
 * missing challenge or missing user data ends the call early with CHALLENGE_FAILED and a null
 * throwable.
 */
package app.auth.session;

import android.content.Context;

import app.api.service.ServiceFactory;
import app.auth.model.ChallengeData;
import app.auth.model.UserDataStore;

import com.beltetia.mobile.inauthentication.enum_.INAuthenticationMode;

import java.security.KeyStore;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

import app.auth.challenge.ChallengeHandler;
import e.f.a.a.model.AuthResult;
import e.f.a.a.model.ChallengeParameters;
import e.f.a.a.model.RejectParameters;
import e.f.a.keystore.UserInfo;
import e.f.a.a.storage.SecurePrefs;
import app.device.fingerprint.FileUserInfoStore;
import app.device.fingerprint.FingerprintProvider;
import app.util.AuthModes;
import kotlin.LazyKt;

public final class ChallengeManager implements KoinComponent {
    /**
     * Each dependency is resolved from Koin on its first getValue and reused afterwards;
     * SYNCHRONIZED makes concurrent first accesses wait, so each field is resolved only once.
     */
    public final Lazy context$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextProvider(this, null, null));
    public final Lazy client$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ClientProvider(this, null, null));
    public final Lazy storage$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new StorageProvider(this, null, null));
    public final Lazy preferences$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new PreferencesProvider(this, null, null));

    /**
     * This is called several times per request, but the Context is resolved only once through its
     * lazy field.
     */
    public final Context getContext() {
        return (Context) this.context$delegate.getValue();
    }

    /**
     * Precondition: a challenge must already be stored in UserDataStore.currentChallenge, and user
     * info must exist for containerKey. The request goes to acceptChallenge with the secure API
     * URL. The callback fires once, either here with CHALLENGE_FAILED or later through
     * VerifyCallback with the handler's result.
     */
    public void verifyContainer(String containerKey, Function2<? super AuthResult, ? super Throwable, Unit> callback) {
        KeyStore keyStore;
        Intrinsics.checkNotNullParameter(containerKey, "containerKey");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The key store comes from the user info stored for containerKey; when no info is stored,
        // the key store stays null.
        UserInfo p2 = ((FileUserInfoStore) this.preferences$delegate.getValue()).loadUserInfo(getContext(), containerKey);
        if (p2 != null) {
            keyStore = p2.loadKeyStore();
        } else {
            keyStore = null;
        }
        String str = null;
        UserInfo userInfo = ((FileUserInfoStore) this.preferences$delegate.getValue()).loadUserInfo(getContext(), containerKey);
        if (userInfo != null) {
            str = userInfo.secret;
        }
        // Both the key store and the secret are required; if either is null, the call fails before
        // any request is built.
        if (keyStore == null || str == null) {
            callback.invoke(AuthResult.CHALLENGE_FAILED, null);
            return;
        }
        UserDataStore dataStore = UserDataStore.instance;
        // The challenge is read from shared static state; if none is stored, the call fails at
        // once.
        ChallengeData l = UserDataStore.currentChallenge;
        if (l == null) {
            callback.invoke(AuthResult.CHALLENGE_FAILED, null);
            return;
        }
        Context lt = getContext();
        String tmp = l.getEidasLevel();
        // Null values from getEidasLevel and getNotificationId become empty strings, so the
        // parameters receive non-null text.
        if (tmp == null) {
            tmp = "";
        }
        String tmp3 = l.getNotificationId();
        if (tmp3 == null) {
            tmp3 = "";
        }
        FingerprintProvider lang = (FingerprintProvider) this.storage$delegate.getValue();
        Context context = getContext();
        Context prefsContext = getContext();
        Intrinsics.checkNotNullParameter(prefsContext, "context");
        // The FIREBASE_ID entry is read from SecurePrefs and passed through the
        // FingerprintProvider's decrypt before it goes into the request.
        String tmp6 = lang.decrypt(context, (String) SecurePrefs.getWithDefaults(SecurePrefs.instance, "FIREBASE_ID", prefsContext, null, false, "extra", String.class, 12));
        String tmp7 = UserDataStore.getNatId(getContext());
        // A missing national id likewise becomes an empty string.
        if (tmp7 == null) {
            tmp7 = "";
        }
        String modeLabel = AuthModes.toRequestBody(l.getModeAuth());
        ServiceFactory.Companion inUrls = ServiceFactory.Companion;
        String caVerifyURL = inUrls.getApiSecureURL();
        // The hashes are looked up for the same secure URL that is sent as caVerifyURL, so both
        // refer to one URL.
        String[] dTAUrls = inUrls.getCertHashes(inUrls.getApiSecureURL());
        INAuthenticationMode iNAuthenticationMode = l.getModeAuth();
        // The auth mode is sent twice: once as the label from AuthModes.toRequestBody and once as
        // the raw INAuthenticationMode.
        ChallengeParameters parameters = new ChallengeParameters(lt, tmp, tmp3, keyStore, null, str, tmp6, tmp7, modeLabel, caVerifyURL, null, dTAUrls, iNAuthenticationMode, 1040);
        ((ChallengeHandler) this.client$delegate.getValue()).acceptChallenge(parameters, null, new VerifyCallback(callback));
    }

    /**
     * Needs the same stored challenge as verifyContainer, but no user info or key store. It uses
     * the plain API URL rather than the secure one and sends the request through requestReject.
     * The result is relayed by CreateCallback.
     */
    public void createContainer(Function2<? super AuthResult, ? super Throwable, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        UserDataStore dataStore = UserDataStore.instance;
        ChallengeData l = UserDataStore.currentChallenge;
        if (l == null) {
            callback.invoke(AuthResult.CHALLENGE_FAILED, null);
            return;
        }
        Context lt = getContext();
        String tmp = l.getNotificationId();
        if (tmp == null) {
            tmp = "";
        }
        FingerprintProvider lang = (FingerprintProvider) this.storage$delegate.getValue();
        Context lt2 = getContext();
        Context lt3 = getContext();
        Intrinsics.checkNotNullParameter(lt3, "context");
        String tmp4 = lang.decrypt(lt2, (String) SecurePrefs.getWithDefaults(SecurePrefs.instance, "FIREBASE_ID", lt3, null, false, "extra", String.class, 12));
        String tmp5 = UserDataStore.getNatId(getContext());
        if (tmp5 == null) {
            tmp5 = "";
        }
        String modeLabel = AuthModes.toRequestBody(l.getModeAuth());
        ServiceFactory.Companion config = ServiceFactory.Companion;
        String createUrl = config.getApiURL();
        String[] nFUrls = config.getCertHashes(config.getApiURL());
        INAuthenticationMode iNAuthenticationMode = l.getModeAuth();
        // Built from the notification id, the decrypted FIREBASE_ID, the national id, the mode
        // label, and the URL with its hashes, plus the literal values given here.
        RejectParameters c = new RejectParameters(lt, tmp, tmp4, tmp5, modeLabel, createUrl, nFUrls, null, "123456", iNAuthenticationMode, 128);
        ((ChallengeHandler) this.client$delegate.getValue()).requestReject(c, null, new CreateCallback(callback));
    }

    @Override
    public Koin getKoin() {
        // Returns Koin's default instance; the provider lambdas use its root scope because this
        // class is not a KoinScopeComponent.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * Forwards the handler's result and throwable unchanged to the caller's callback. A null
     * result is rejected by the null-check before forwarding, while a null throwable passes
     * through.
     */
    public static final class VerifyCallback extends Lambda<Unit> implements Function2<AuthResult, Throwable, Unit> {
        public final Function2<AuthResult, Throwable, Unit> callback;

        public VerifyCallback(Function2<? super AuthResult, ? super Throwable, Unit> callback) {
            super(2);
            this.callback = (Function2<AuthResult, Throwable, Unit>) callback;
        }

        @Override
        public Unit invoke(AuthResult authResult, Throwable th) {
            Intrinsics.checkNotNullParameter(authResult, "challengeResultState");
            this.callback.invoke(authResult, th);
            return Unit.INSTANCE;
        }
    }

    /**
     * Does the same forwarding as VerifyCallback, for the requestReject path.
     */
    public static final class CreateCallback extends Lambda<Unit> implements Function2<AuthResult, Throwable, Unit> {
        public final Function2<AuthResult, Throwable, Unit> callback;

        public CreateCallback(Function2<? super AuthResult, ? super Throwable, Unit> callback) {
            super(2);
            this.callback = (Function2<AuthResult, Throwable, Unit>) callback;
        }

        @Override
        public Unit invoke(AuthResult authResult, Throwable th) {
            Intrinsics.checkNotNullParameter(authResult, "challengeResultState");
            this.callback.invoke(authResult, th);
            return Unit.INSTANCE;
        }
    }

    /**
     * Koin lookup for Context: it uses the component's own scope when the component is a
     * KoinScopeComponent, otherwise the root scope, with no qualifier or parameters. The
     * constructor's qualifier and parameters arguments are not kept.
     */
    public static final class ContextProvider extends Lambda<Object> implements Function0<Object> {
        public final KoinComponent component;

        public ContextProvider(KoinComponent component, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.component = component;
        }

        @Override
        public final Object invoke() {
            KoinComponent component = this.component;
            return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        }
    }

    /**
     * Uses the same scope choice as ContextProvider to resolve the ChallengeHandler that receives
     * both requests.
     */
    public static final class ClientProvider extends Lambda<Object> implements Function0<Object> {
        public final KoinComponent component;

        public ClientProvider(KoinComponent component, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.component = component;
        }

        @Override
        public final Object invoke() {
            KoinComponent component = this.component;
            return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ChallengeHandler.class), null, null);
        }
    }

    /**
     * Uses the same lookup to resolve the FingerprintProvider that decrypts the stored
     * FIREBASE_ID.
     */
    public static final class StorageProvider extends Lambda<Object> implements Function0<Object> {
        public final KoinComponent component;

        public StorageProvider(KoinComponent component, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.component = component;
        }

        @Override
        public final Object invoke() {
            KoinComponent component = this.component;
            return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(FingerprintProvider.class), null, null);
        }
    }

    /**
     * Uses the same lookup to resolve the FileUserInfoStore that loads user info by container key.
     */
    public static final class PreferencesProvider extends Lambda<Object> implements Function0<Object> {
        public final KoinComponent component;

        public PreferencesProvider(KoinComponent component, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.component = component;
        }

        @Override
        public final Object invoke() {
            KoinComponent component = this.component;
            return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(FileUserInfoStore.class), null, null);
        }
    }
}
