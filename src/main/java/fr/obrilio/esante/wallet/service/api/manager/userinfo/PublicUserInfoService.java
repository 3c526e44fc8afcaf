/*
 * Retrofit calls for looking up users: searching by mail and phone, reading activation info for a
 * natId, and reading the account mail. getUserMail is the only call that sends an Authorization
 * header.
 */
package fr.obrilio.esante.wallet.service.api.manager.userinfo;

import f.a.a.a.t.e.c.userinfo.ActivationInfoResult;
import f.a.a.a.t.e.c.userinfo.UserSearchItem;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface PublicUserInfoService {
    @GET("esante-manager/user/search")
    Call<UserSearchItem[]> search(@Query("mail") String mail, @Query("phone") String phone);

    @GET("esante-manager/user/activation/info")
    Call<ActivationInfoResult> getActivationInfo(@Query("natId") String natID);

    @GET("esante-manager/user/mail")
    Call<ResponseBody> getUserMail(@Header("Authorization") String authorization);
}
