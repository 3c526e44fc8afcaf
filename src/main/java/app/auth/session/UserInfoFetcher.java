/*
 * Supplies user info through a callback and caches it in the static UserDataStore.userInfo.
 * fetchUserInfo reports SUCCESS at once when the cache is set. Otherwise it builds a
 * UserInfoService with the given keystore and enqueues getUserInfo, and UserInfoCallback stores
 * the body and reports the outcome. SessionTimeoutManager.refreshSession clears that cache, so the
 * next fetch goes back to the network.
 */
package app.auth.session;

import android.content.Context;

import app.api.service.ServiceFactory;
import f.a.a.a.t.e.c.userinfo.UserInfo;
import app.auth.model.UserDataStore;

import auth.api.KeyStoreChallenge;

import fr.obrilio.esante.wallet.service.api.manager.userinfo.UserInfoService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.security.KeyStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserInfoFetcher implements KeyStoreChallenge {

    public static final class UserInfoCallback implements Callback<UserInfo> {
        public final Function1<UserInfoFetcher.FetchResult, Unit> callback;

        @Override
        public void onFailure(Call<UserInfo> call, Throwable t) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(t, "t");
            this.callback.invoke(UserInfoFetcher.FetchResult.FAILED);
        }

        @Override
        public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            // Only status 200 stores the body and counts as SUCCESS. Any other code, or a
            // transport failure in onFailure, gives FAILED without touching the cache.
            if (response.code() == 200) {
                // The body is stored before the callback runs so the caller can read it. A null
                // body leaves the cache empty, and the next fetch requests again.
                UserDataStore.userInfo = response.body();
                this.callback.invoke(UserInfoFetcher.FetchResult.SUCCESS);
            } else {
                this.callback.invoke(UserInfoFetcher.FetchResult.FAILED);
            }

        }

        public UserInfoCallback(Function1<? super FetchResult, Unit> callback) {
            super();
            this.callback = (Function1<FetchResult, Unit>) callback;
        }
    }

    public enum FetchResult {
        SUCCESS,
        FAILED;

        /**
         * Returns a fresh array in declaration order.
         */
        public static final FetchResult[] getAll() {
            return new FetchResult[] {SUCCESS, FAILED};
        }
    }

    @Override
    public void fetchUserInfo(Context context, KeyStore p12, Function1<? super FetchResult, Unit> callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        // p12 must be non-null even when the cached path never uses it.
        Intrinsics.checkNotNullParameter(p12, "p12");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (UserDataStore.userInfo != null) {
            callback.invoke(FetchResult.SUCCESS);
        } else {
            ((UserInfoService)ServiceFactory.UserInfoServiceFactory.INSTANCE.create(context, p12, null)).getUserInfo().enqueue(new UserInfoCallback(callback));
        }

    }
}
