/*
 * Single Retrofit POST that submits a LostPasswordRequest without any Authorization header. It
 * returns the raw response body unparsed.
 */
package fr.obrilio.esante.wallet.service.api.manager.lostpassword;

import f.a.a.a.t.e.c.lostpassword.LostPasswordRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LostPasswordService {
    @POST("esante-manager/manager/mobile/lost-password")
    Call<ResponseBody> lostPassword(
            @Body LostPasswordRequest lostPasswordRequest
            );
}
