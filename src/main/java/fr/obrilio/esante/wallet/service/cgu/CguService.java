/*
 * Retrofit call that downloads assets/docs/cgu.pdf as a raw, undecoded response body.
 */
package fr.obrilio.esante.wallet.service.cgu;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CguService {
    @GET("assets/docs/cgu.pdf")
    Call<ResponseBody> getCgu();
}
