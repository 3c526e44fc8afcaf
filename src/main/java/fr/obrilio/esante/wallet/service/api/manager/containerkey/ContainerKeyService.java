/*
 * Single Retrofit POST that sends a ContainerKeyRequest to the manager's secretKey path and
 * returns a ContainerKeyResult. All headers, including any authorization, come from the caller's
 * map.
 */
package fr.obrilio.esante.wallet.service.api.manager.containerkey;

import f.a.a.a.t.e.c.containerkey.ContainerKeyRequest;
import f.a.a.a.t.e.c.containerkey.ContainerKeyResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ContainerKeyService {
    @POST("esante-manager/manager/secretKey")
    Call<ContainerKeyResult> getSecretKey(
            @Body ContainerKeyRequest containerKeyRequest,
            @HeaderMap Map<String, String> headers
    );
}
