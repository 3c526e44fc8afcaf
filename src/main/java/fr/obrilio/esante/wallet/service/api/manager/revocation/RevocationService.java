/*
 * Single Retrofit POST to the manager's revoke path with no body. All headers come from the
 * caller's map.
 */
package fr.obrilio.esante.wallet.service.api.manager.revocation;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface RevocationService {
    @POST("esante-manager/manager/revoke")
    Call<ResponseBody> revoke(@HeaderMap Map<String, String> headers);
}
