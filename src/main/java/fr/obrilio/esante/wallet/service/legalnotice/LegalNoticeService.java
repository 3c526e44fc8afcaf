/*
 * Declares a Retrofit call that downloads the legal notice PDF as a raw response body.
 */
package fr.obrilio.esante.wallet.service.legalnotice;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LegalNoticeService {
    @GET("assets/docs/mentions_legales.pdf")
    Call<ResponseBody> getLegalNotice();
}
