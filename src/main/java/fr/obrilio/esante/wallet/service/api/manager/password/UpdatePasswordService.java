/*
 * Single Retrofit PUT that sends an UpdatePasswordRequest body. Every request header, including
 * any authorization, is supplied through the caller's map rather than a fixed @Header.
 */
package fr.obrilio.esante.wallet.service.api.manager.password;

import f.a.a.a.t.e.c.updatepassword.UpdatePasswordRequest;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;

public interface UpdatePasswordService {
    @PUT("esante-manager/manager/password")
    Call<ResponseBody> update(
            @HeaderMap Map<String, String> headers,
            @Body UpdatePasswordRequest updatePasswordRequest
    );
}
