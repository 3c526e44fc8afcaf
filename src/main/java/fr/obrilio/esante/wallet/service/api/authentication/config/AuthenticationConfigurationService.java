/*
 * Single Retrofit GET that fetches the authentication configuration, with no headers or parameters
 * of its own.
 */
package fr.obrilio.esante.wallet.service.api.authentication.config;

import app.auth.model.AuthenticationConfiguration;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AuthenticationConfigurationService {
    @GET("esante-authentication/config")
    Call<AuthenticationConfiguration> getConfiguration();
}
