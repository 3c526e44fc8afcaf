/*
 * Retrofit endpoints for activation: requesting a code, registering, the mobile-activation steps
 * (start, OTP, pairing, finalize) and revoking. sendCodeForNatId is the only call without an
 * Authorization header; every other call takes that value as a parameter. Each call returns an
 * unexecuted Call. Nothing here enforces an order among the mobile-activation steps; the caller
 * decides it.
 */
package fr.obrilio.esante.wallet.service.api.manager.activation;

import f.a.a.a.t.e.activation.ActivationRequest;
import f.a.a.a.t.e.activation.CommonActivationResult;
import f.a.a.a.t.e.activation.MobileActivationFinalizeRequest;
import f.a.a.a.t.e.activation.MobileActivationFinalizeResult;
import f.a.a.a.t.e.activation.MobileActivationOtpRequest;
import f.a.a.a.t.e.activation.MobileActivationPairingRequest;
import f.a.a.a.t.e.activation.MobileActivationResult;
import f.a.a.a.t.e.activation.RegisterResult;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ActivationService {
    /**
     * Shares its path with sendCode, but it identifies the user by the natId query parameter
     * instead of an Authorization header.
     */
    @POST("esante-manager/activation/send/code")
    Call<ResponseBody> sendCodeForNatId(
            @Query("natId") String natId
    );

    @POST("esante-manager/activation/send/code")
    Call<ResponseBody> sendCode(
            @Header("Authorization") String authorization
    );

    @POST("esante-manager/activation/revoke")
    Call<ResponseBody> revoke(
            @Header("Authorization") String authorization
    );

    /**
     * Posts the same ActivationRequest type as mobileActivation, but to the register path, and it
     * yields a RegisterResult instead of a MobileActivationResult.
     */
    @POST("esante-manager/activation/mobile/register")
    Call<RegisterResult> activation(
            @Body ActivationRequest activationRequest,
            @Header("Authorization") String authorization
    );

    @POST("esante-manager/mobile-activation")
    Call<MobileActivationResult> mobileActivation(
            @Body ActivationRequest activationRequest,
            @Header("Authorization") String authorization
    );

    @POST("esante-manager/mobile-activation/finalize")
    Call<MobileActivationFinalizeResult> mobileActivationFinalize(
            @Body MobileActivationFinalizeRequest mobileActivationFinalizeRequest,
            @Header("Authorization") String authorization
    );

    /**
     * OTP and pairing both answer with CommonActivationResult, while finalize returns its own
     * result type.
     */
    @POST("esante-manager/mobile-activation/otp")
    Call<CommonActivationResult> mobileActivationOtp(
            @Body MobileActivationOtpRequest mobileActivationOtpRequest,
            @Header("Authorization") String authorization
    );

    @POST("esante-manager/mobile-activation/pairing")
    Call<CommonActivationResult> mobileActivationPairing(
            @Body MobileActivationPairingRequest mobileActivationPairingRequest,
            @Header("Authorization") String authorization
    );
}
