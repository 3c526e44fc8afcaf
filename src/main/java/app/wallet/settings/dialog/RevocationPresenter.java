package app.wallet.settings.dialog;

import app.api.service.ServiceFactory;
import app.auth.model.RequestType;
import app.quabebex.AbstractQuabeBexPresenter;
import app.cps.card.copy.CardPresenterMarker;
import app.cps.card.copy.HomeCardPresenter;
import app.settings.SettingsPresenter;
import app.settings.SettingsPresenterImpl;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.manager.revocation.RevocationService;

import kotlin.jvm.internal.Intrinsics;

import java.security.KeyStore;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter revoking the wallet keys once the PIN has been entered.
 * Error codes are specific to each use-case.
 */
public class RevocationPresenter extends AbstractQuabeBexPresenter implements KeyUsageCallback {

    /**
     * May be null; every use below checks it before calling.
     */
    public SettingsDialogView view;

    public RevocationPresenter(SettingsDialogView view) {
        super(view, null);
        this.view = view;
    }

    /**
     * Receive the callback defining the key and display the PIN dialog.
     * @param keyUsage the key usage type
     */
    @Override
    public void selectKeyUsage(RequestType keyUsage) {
        Intrinsics.checkNotNullParameter(keyUsage, "keyUsage");
        // The chosen request is stored so that onKeyReceived can send its keyUsage once the PIN
        // arrives.
        super.request = keyUsage;
        if (view != null) {
            view.showCredentials(
                getContext().getString(R.string.pinwallet_deletion_title_tv),
                getContext().getString(R.string.pinwallet_deletion_description_tv),
                true
            );
        }
    }

    /**
     * Retrieve the PIN and the user info. Call the revoke method of the WS.
     */
    @Override
    public void onKeyReceived(String pin) {
        if (view != null && pin != null) {
            view.onVisibilityChanged(true);
        }
        // A null PIN sends no request at all.
        if (pin != null) {
            // Compute the keystore using the pin and the wallet mechanisms
            e.f.a.keystore.UserInfo userInfo = getDeviceInfo().loadUserInfo(getContext(), pin);
            // If no user info comes back for this PIN, the service is built with a null keystore.
            KeyStore keyStore = userInfo == null ? null : userInfo.loadKeyStore();

            final Callback<ResponseBody> callback = new Callback<ResponseBody>() {
                /**
                 * Invoked for a received HTTP response.
                 * <p>
                 * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
                 * Call {@link Response#isSuccessful()} to determine if the response indicates success.
                 */
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (view != null) {
                        view.onVisibilityChanged(false);
                    }
                    // Only exactly 200 counts as success. Any other status, including other 2xx
                    // codes, shows the failure message with a use-case error code.
                    if (response.code() == 200) {
                        if (view != null) {
                            view.onDeletionComplete();
                        }
                    } else {
                        // The error code follows the presenter subtype: HomeCardPresenter first,
                        // then SettingsPresenterImpl, otherwise the generic one.
                        final int errorCode = RevocationPresenter.this instanceof HomeCardPresenter ? R.string.error_code_12_1_0 : RevocationPresenter.this instanceof SettingsPresenterImpl ? R.string.error_code_14_2_0 : R.string.error_code_0_1_0;
                        if (view != null) view.onValueChanged(errorCode, R.string.deletion_failed_description, null);
                    }
                }

                /**
                 * Invoked when a network exception occurred talking to the server or when an unexpected
                 * exception occurred creating the request or processing the response.
                 */
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    if (view != null) {
                        view.onVisibilityChanged(false);
                    }
                    if (view != null) {
                        view.showError(R.string.deletion_failed_description);
                    }
                    // Every failure shows the generic deletion message. The network message with
                    // its code is added only for ApiException failures. Here the code is chosen
                    // through CardPresenterMarker and SettingsPresenter.
                    final int errorCode = RevocationPresenter.this instanceof CardPresenterMarker ? R.string.error_code_12_2_0 : RevocationPresenter.this instanceof SettingsPresenter ? R.string.error_code_14_1_5 : R.string.error_code_0_1_1;
                    if (t instanceof e.f.a.a.error.ApiException) {
                        if (view != null) view.onValueChanged(errorCode, R.string.network_unavailable, null);
                    }
                }
            };

            RevocationService service = (RevocationService) ServiceFactory.RevocationServiceFactory.INSTANCE.create(getContext(), keyStore, null);
            // With no stored request, a null keyUsage is passed to revoke.
            service.revoke(request != null ? request.keyUsage : null).enqueue(callback);
        }
    }
}
