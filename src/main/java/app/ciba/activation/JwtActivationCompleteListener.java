/*
 * Continues activation once the Firebase messaging token task finishes. It builds an
 * ActivationRequest from a decrypted stored id, the device's Bluetooth name or Build.DEVICE, and
 * the messaging token. It then picks an endpoint by the origin's ordinal, sending the presenter's
 * jwtToken as a Bearer header. A failed task, a null token or a missing jwtToken reports
 * COMMON_ERROR through presenter.onError.
 */
package app.ciba.activation;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.auth.model.JwtActivationData;
import app.auth.model.Origin;
import f.a.a.a.t.e.activation.ActivationRequest;

import e.f.a.storage.ValueTransformer;
import e.f.a.a.storage.SecurePrefs;

public final class JwtActivationCompleteListener implements OnCompleteListener {
    public final ActivationPresenter presenter;
    public final JwtActivationData jwtData;

    @Override
    public final void onComplete(Task task) {
        ActivationPresenter presenter = this.presenter;
        JwtActivationData jwtData = this.jwtData;
        ActivationError error = ActivationError.COMMON_ERROR;
        // A failed task and a null token both fall through to the onError call at the end.
        if (!task.isSuccessful()) {
            task.getException();
        } else {
            String token = (String) task.getResult();
            if (token != null) {
                ValueTransformer phoneFingerPrintManager = presenter.phoneFingerPrintManager;
                Context context = presenter.context;
                // The stored "FIREBASE_ID" value is decrypted with the presenter's
                // ValueTransformer and sent as the request's first argument.
                String uniqueId = phoneFingerPrintManager.decrypt(context,
                        (String) SecurePrefs.getWithDefaults(SecurePrefs.instance, "FIREBASE_ID", context, null, false,
                        "extra", String.class, 12));
                String btName;
                // Reading "bluetooth_name" may return null or throw SecurityException; both fall
                // back to Build.DEVICE.
                try {
                    btName = Settings.Secure.getString(presenter.context.getContentResolver(), "bluetooth_name");
                    if (btName == null) {
                        btName = Build.DEVICE;
                    }
                } catch (SecurityException ex) {
                    btName = Build.DEVICE;
                }
                ActivationRequest activationRequest = new ActivationRequest(uniqueId, btName, token, null, 8);
                int ordinal = jwtData.origin.ordinal();
                // Dispatch depends on the declaration order of Origin constants. Ordinals 0 and 1
                // go to mobileActivation, ordinal 2 to activation, and any other ordinal makes no
                // request and only hides progress.
                if (ordinal != 0 && ordinal != 1) {
                    if (ordinal == 2) {
                        String jwt = presenter.jwtToken;
                        if (jwt == null) {
                            presenter.onError(error);
                        } else {
                            presenter.activationService.activation(activationRequest, "Bearer " + jwt)
                                    .enqueue(new QrCodeAssociationCallback(presenter, token));
                            // Returning keeps progress visible while the request runs;
                            // QrCodeAssociationCallback handles the outcome.
                            return;
                        }
                    }
                } else {
                    Origin origin = jwtData.origin;
                    ActivationScreen view = presenter.view;
                    if (view != null) {
                        view.setProgressVisible(true);
                    }
                    String jwt = presenter.jwtToken;
                    if (jwt == null) {
                        presenter.onError(error);
                    } else {
                        presenter.activationService.mobileActivation(activationRequest, "Bearer " + jwt)
                                .enqueue(new MailActivationCallback(presenter, origin, token));
                        return;
                    }
                }
                // Reached when jwtToken is missing, after onError has run, or when the origin has
                // no endpoint, in which case no error is reported.
                ActivationScreen view = presenter.view;
                if (view == null) {
                    return;
                }
                view.setProgressVisible(false);
                return;
            }
        }
        presenter.onError(error);
    }

    public JwtActivationCompleteListener(ActivationPresenter presenter, JwtActivationData jwtData) {
        this.presenter = presenter;
        this.jwtData = jwtData;
    }
}
