/*
 * Single Retrofit GET that fetches a UserInfo, with no headers or parameters of its own.
 */
package fr.obrilio.esante.wallet.service.api.manager.userinfo;

import f.a.a.a.t.e.c.userinfo.UserInfo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UserInfoService {
    @GET("esante-manager/userinfo")
    Call<UserInfo> getUserInfo();
}
