/*
 * Keeps a push token and a pending push token in SecurePrefs, under the keys "ptd.b" and "ptd.c"
 * of the store named "ptd.a". Each is mirrored in a static cache that all instances share. Loads
 * read storage only while the cache is null; saves write storage and then the cache; clears remove
 * the entry and null the cache. updatePushToken sends the request through a Retrofit service, and
 * PushTokenCallback turns the HTTP outcome into a PushTokenResult for the caller.
 */
package app.auth.session;

import android.content.Context;
import android.util.Log;

import app.api.service.ServiceFactory;
import f.a.a.a.t.e.c.updatepush.UpdatePushTokenRequest;
import app.auth.model.ErrorResponse;

import auth.api.WalletSetup;

import com.google.gson.GsonBuilder;

import fr.obrilio.esante.wallet.service.api.manager.pushtoken.PushTokenService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.ResponseBody;

import e.f.a.storage.UserInfoStore;
import app.device.fingerprint.FileUserInfoStore;
import e.f.a.a.storage.SecurePrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PushTokenManager implements WalletSetup {

    public final UserInfoStore inContainerManager;

    /**
     * These fields are static, so every PushTokenManager sees the same cached values. Null means
     * not yet read, or cleared, and makes the next load read storage.
     */
    public static String cachedToken,cachedPendingToken;

    /** Uses the default file based store, as the Kotlin callers expect. */
    public PushTokenManager() {
        // Bit 1 makes the two-argument constructor ignore the null store and use a
        // FileUserInfoStore.
        this(null, 1);
    }

    public PushTokenManager(UserInfoStore fileUserInfoStore, int defaults) {
        UserInfoStore store;
        // bit 1 selects the default file based store
        if ((defaults & 1) != 0) {
            store = new FileUserInfoStore();
        } else {
            store = fileUserInfoStore;
        }
        // With bit 1 clear, a null store throws here.
        Intrinsics.checkNotNullParameter(store, "inContainerManager");
        this.inContainerManager = store;
    }
    @Override
    public void clearToken(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Clearing the token always clears the pending token first, so both are gone afterwards.
        clearPendingToken(ctx);
        Intrinsics.checkNotNullParameter(ctx, "context");
        // The cache is nulled after removal so that the next loadToken goes back to storage
        // instead of returning the old value.
        SecurePrefs.instance.remove("ptd.b", ctx, "ptd.a");
        cachedToken = null;
    }
    @Override
    public void clearPendingToken(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SecurePrefs.instance.remove("ptd.c", context, "ptd.a");
        cachedPendingToken = null;
    }
    @Override
    public void saveToken(Context ctx,String value) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(value, "value");
        // Storage is written before the cache, so the cache only ever holds a value that was
        // passed to storage.
        SecurePrefs.putWithDefaults(SecurePrefs.instance, "ptd.b", value, ctx, "ptd.a", false, 16);
        cachedToken = value;
    }
    @Override
    public String loadToken(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // While the cache is null, including when storage yields null, each call reads SecurePrefs
        // again.
        if (cachedToken == null)
            cachedToken = (String) SecurePrefs.getWithDefaults(SecurePrefs.instance, "ptd.b", ctx, "ptd.a", false, null, String.class, 8);
        return cachedToken;
    }
    @Override
    public void updatePushToken(UpdatePushTokenRequest updatePushTokenRequest, Context ctx, Function1<? super PushTokenResult, Unit> callback) {
        // The call is enqueued, so this method returns at once and the result arrives later
        // through PushTokenCallback.
        Intrinsics.checkNotNullParameter(updatePushTokenRequest, "updatePushTokenRequest");
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ((PushTokenService) ServiceFactory.PushTokenServiceFactory.INSTANCE.create(ctx, null, null)).updatePushToken(updatePushTokenRequest).enqueue(new PushTokenManager.PushTokenCallback(callback));
    }

    public static final class PushTokenCallback implements Callback<ResponseBody> {
        public final Function1<PushTokenResult, Unit> callback;

        public PushTokenCallback(Function1<? super PushTokenResult, Unit> callback) {
            this.callback = (Function1<PushTokenResult, Unit>)callback;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");

            // Only status 200 means SUCCESS. A 400 is inspected for a specific error code, and any
            // other status, such as 201 or 500, gives ERROR.
            switch (response.code()) {
                case 200:
                    this.callback.invoke(PushTokenManager.PushTokenResult.SUCCESS);
                    break;
                case 400:
                    ErrorResponse error = null;
                    String str = null;
                    ResponseBody responseBody = response.errorBody();

                    // A missing error body leaves str null; Gson then parses null to null, and the
                    // outcome is ERROR.
                    if (null != responseBody) {
                        try {
                            str = responseBody.string();
                        } catch (IOException e) {
                            // An IOException while reading the body is rethrown unchanged out of
                            // onResponse, so the callback is not invoked in that case.
                            throw rethrow(e);
                        }
                    }
                    String jsonString = str;

                    try {
                        error = (ErrorResponse)(new GsonBuilder().create().fromJson(jsonString, ErrorResponse.class));
                    } catch (Exception e) {
                        // Malformed JSON is only logged; error stays null and the result falls
                        // through to ERROR.
                        Log.e("ErrorApi", "fromString: ", (Throwable)e);
                    }

                    ErrorResponse errorResponse = error;
                    String walletDataMissingCode = "BUSI-MANAGE-1";
                    // Example: a 400 body whose code is "BUSI-MANAGE-1" gives WALLET_DATA_MISSING;
                    // any other code, or no code, gives ERROR.
                    if (null != errorResponse && Intrinsics.areEqual(errorResponse.getCode(), walletDataMissingCode)) {
                        this.callback.invoke(PushTokenManager.PushTokenResult.WALLET_DATA_MISSING);
                    } else {
                        this.callback.invoke(PushTokenManager.PushTokenResult.ERROR);
                    }
                    break;
                default:
                    this.callback.invoke(PushTokenManager.PushTokenResult.ERROR);
            }

        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(t, "t");
            // Transport failures never reach onResponse and are reported here as ERROR.
            this.callback.invoke(PushTokenManager.PushTokenResult.ERROR);
        }

        // Rethrows the checked exception unchanged, without wrapping it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased, so it cannot fail. The RuntimeException return type is
            // never produced; it only lets callers write throw rethrow(e).
            throw (T) thrown;
        }
    }
    @Override
    public String loadPendingToken(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Same lazy read as loadToken, for the pending token key.
        if (cachedPendingToken == null)
            cachedPendingToken = (String) SecurePrefs.getWithDefaults(SecurePrefs.instance, "ptd.c", ctx, "ptd.a", false, null, String.class, 8);
        return cachedPendingToken;
    }
    /**
     * Mirrors saveToken for the pending token key, writing storage before the cache.
     */
    public void savePendingToken(Context ctx,String value) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(value, "value");
        SecurePrefs.putWithDefaults(SecurePrefs.instance, "ptd.c", value, ctx, "ptd.a", false, 16);
        cachedPendingToken = value;
    }

    public static enum PushTokenResult {
        SUCCESS,
        ERROR,
        WALLET_DATA_MISSING
    }
}
