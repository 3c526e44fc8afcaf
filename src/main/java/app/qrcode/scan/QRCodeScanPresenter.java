/*
 * Adapts the shared activation presenter to the scan screen: it supplies default collaborators,
 * turns activation and token errors into numbered error dialogs, and after each dialog schedules a
 * scan restart on the screen. The screen is also kept as a QRCodeScanScreen in view3 so that
 * scheduleScanRestart can be reached. Error enums are mapped by ordinal, so reordering their
 * constants changes which dialog appears.
 */
package app.qrcode.scan;

import android.content.Context;
import android.util.Log;

import app.api.service.ServiceFactory;
import auth.api.TokenVerifier;
import auth.api.WalletSetup;
import app.auth.session.JwtTokenVerifier;
import app.auth.session.PushTokenManager;
import app.auth.challenge.ChallengeHandler;
import app.device.fingerprint.FileUserInfoStore;
import app.device.fingerprint.FingerprintProvider;
import app.ciba.activation.ActivationError;
import app.ciba.activation.ActivationPresenter;
import app.auth.model.ErrorKind;

import e.f.a.a.callback.AuthCallback;
import e.f.a.storage.UserInfoStore;
import e.f.a.storage.ValueTransformer;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.manager.activation.ActivationService;
import fr.obrilio.esante.wallet.service.api.manager.userinfo.PublicUserInfoService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Handles the scan of the QRCode
 */
public final class QRCodeScanPresenter extends ActivationPresenter implements QRCodeScanView {
    /**
     * The same object as the view passed to the super constructor, typed so scheduleScanRestart
     * can be called; every use checks it for null.
     */
    public QRCodeScanScreen view3;

    // Each set bit of defaults replaces the matching argument with its default instance
    public QRCodeScanPresenter(QRCodeScanScreen view, Context context, ValueTransformer inPhoneFingerPrintManager,
            ActivationService activationService, UserInfoStore inContainerManager,
            AuthCallback walletChallengeManager, WalletSetup pushTokenManagerImpl, TokenVerifier jwtManager,
            PublicUserInfoService publicUserService, int defaults) {
        // For example, defaults 0x10 keeps every given argument except the user info store, which
        // becomes a new FileUserInfoStore; 508 sets every bit from 4 to 0x100 and replaces all
        // seven.
        super(view, context,
                (defaults & 4) != 0 ? new FingerprintProvider() : inPhoneFingerPrintManager,
                (defaults & 8) != 0
                        ? (ActivationService) ServiceFactory.ActivationServiceFactory.INSTANCE.create(
                                context, null, null)
                        : activationService,
                (defaults & 0x10) != 0 ? new FileUserInfoStore() : inContainerManager,
                (defaults & 0x20) != 0 ? new ChallengeHandler() : walletChallengeManager,
                (defaults & 0x40) != 0 ? new PushTokenManager(null, 1) : pushTokenManagerImpl,
                (defaults & 0x80) != 0 ? new JwtTokenVerifier(context, null, 2) : jwtManager,
                (defaults & 0x100) != 0
                        ? (PublicUserInfoService) ServiceFactory.PublicUserInfoServiceFactory.INSTANCE.create(
                                context, null, null)
                        : publicUserService);
        view3 = view;
    }

    @Override
    public void showDialogAction(Function0<Unit> dialogAction) {
        // Logs the business code, then shows error 6.1.0 for the maximum number of activation
        // requests; after it, scanning restarts in 2000 ms, as it does for other errors.
        Log.i("QRCodeScanPresenterImpl", "BUSI-MANAGE-15");
        showError(R.string.error_code_6_1_0, R.string.ask_activation_max_reached, () -> {
            QRCodeScanScreen screen = view3;
            if (screen != null) {
                screen.scheduleScanRestart(2000L);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void showError(int title, int message, Function0<Unit> dismissAction) {
        // Every error dialog restarts the scan once it is dismissed
        Function0<Unit> restartScanAction = () -> {
            QRCodeScanScreen screen = view3;
            if (screen != null) {
                screen.scheduleScanRestart(2000L);
            }
            return Unit.INSTANCE;
        };
        QRCodeScanScreen errorDialogView = view3;
        if (errorDialogView != null) {
            // The screen receives the title, message and restart action; the progress bar is
            // hidden afterwards whether or not a screen was present.
            errorDialogView.onValueChanged(title, message, restartScanAction);
        }
        QRCodeScanScreen view = view3;
        if (view != null) {
            view.setProgressVisible(false);
        }
    }

    @Override
    public void onError(ActivationError qrCodeError) {
        // Ordinal 0 gives error 6.0.0 with the generic QR code message, and ordinal 1 gives error
        // 6.0.1 for no network; any other ordinal shows nothing and so schedules no restart.
        int ordinal = qrCodeError.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                this.showError(R.string.error_code_6_0_1, R.string.network_unavailable, null);
            }
        } else {
            this.showError(R.string.error_code_6_0_0, R.string.qrcode_error, null);
        }
    }

    @Override
    public void onJwtError(ErrorKind jwtError) {
        // Ordinal 0 maps to 6.0.2 with the generic message, 1 to 6.0.3 for an invalid code, and 2
        // to 6.0.4 for no network; other values show no dialog.
        int ordinal = jwtError.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    this.showError(R.string.error_code_6_0_4, R.string.network_unavailable, null);
                }
            } else {
                this.showError(R.string.error_code_6_0_3, R.string.qrcode_invalid, null);
            }
        } else {
            this.showError(R.string.error_code_6_0_2, R.string.qrcode_error, null);
        }
    }
}
