/*
 * Retrofit call that fetches service-providers/info.json and deserializes it into a list of
 * Provider.
 */
package fr.obrilio.esante.wallet.service.api.provider;

import app.provider.model.Provider;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ProviderService {

    @GET("service-providers/info.json")
    Call<List<Provider>> getProviders();

}
