/*
 * Presenter that sends one lost-password request per deactivate call and reports the outcome to
 * its view. It gathers a device identifier, the stored national id and device info, and posts them
 * through a service from ServiceFactory using Retrofit's asynchronous enqueue. The result maps to
 * either showSuccess or onValueChanged with a pair of error and message strings.
 */
package app.ui.forgotpassword;

import android.content.Context;

import app.api.service.ServiceFactory;
import f.a.a.a.t.e.c.lostpassword.LostPasswordRequest;
import app.auth.model.UserDataStore;

import e.f.a.storage.UserInfoStore;
import e.f.a.storage.ValueTransformer;
import app.device.fingerprint.FileUserInfoStore;
import app.device.fingerprint.FingerprintProvider;
import e.f.a.a.storage.SecurePrefs;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.manager.lostpassword.LostPasswordService;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Envoie la demande de mot de passe oublié.
 */
public final class LostPasswordPresenter implements Deactivatable {

    /** Vue de la récupération du mot de passe. */
    public final LostPasswordView view;

    /** Contexte Android. */
    public final Context context;

    /** Fournisseur d'identifiant d'appareil.  */
    public final ValueTransformer deviceIdProvider = new FingerprintProvider();

    /** Informations de l'appareil. */
    public UserInfoStore deviceInfo = new FileUserInfoStore();

    /**
     * Constructeur explicite.
     * @param context Contexte d'exécution.
     * @param view vue de l'utilisateur.
     */
    public LostPasswordPresenter(Context context, LostPasswordView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void deactivate() {
        // A new service is created on every call; nothing is cached between requests.
        LostPasswordService lostPasswordService = (LostPasswordService) ServiceFactory.LostPasswordServiceFactory.INSTANCE.create(context, null, null);

        Context ctx = context;
        // The value read through SecurePrefs is passed through deviceIdProvider.decrypt before it
        // goes into the request.
        String fingerprintId = deviceIdProvider.decrypt(ctx, (String) SecurePrefs.getWithDefaults(SecurePrefs.instance, "FIREBASE_ID", ctx, null, false, "extra", String.class, 12));
        // May be null; the request below sends an empty string in that case.
        String natId = UserDataStore.getNatId(context);

        // Demande de nouveau mot de passe
        lostPasswordService.lostPassword(new LostPasswordRequest(fingerprintId,
                natId != null ? natId : "",
                deviceInfo.readContent(context)))
           .enqueue(new Callback<ResponseBody>() {

               @Override
               public void onFailure(Call<ResponseBody> call, Throwable t) {
                   Intrinsics.checkNotNullParameter(call, "call");
                   Intrinsics.checkNotNullParameter(t, "t");
                   // Any transport failure, such as no connection or a timeout, maps to the
                   // network-unavailable message; the completion argument is null in every call
                   // here.
                   view.onValueChanged(R.string.error_code_16_1_2, R.string.network_unavailable, null);
               }

               @Override
               public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                   Intrinsics.checkNotNullParameter(call, "call");
                   Intrinsics.checkNotNullParameter(response, "response");

                   // Only exactly 200 counts as success; any other status, including 201 or 204,
                   // shows the generic API error.
                   if (response.code() == 200) {
                       view.showSuccess();
                   } else {
                       view.onValueChanged(R.string.error_code_16_1_1, R.string.common_api_error, null);
                   }
               }
           });
    }
}
