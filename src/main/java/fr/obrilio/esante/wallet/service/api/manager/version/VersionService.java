/*
 * Single Retrofit GET that fetches the Android Version record from the manager, with no headers or
 * parameters.
 */
package fr.obrilio.esante.wallet.service.api.manager.version;

import app.update.model.Version;

import retrofit2.Call;
import retrofit2.http.GET;

public interface VersionService {
    @GET("esante-manager/version/android")
    Call<Version> getVersion();
}
