/*
 * Drives the activation flow when the wallet is linked from an e-mail link rather than a camera
 * scan. attach reads the launching activity's intent URI, takes the token out of it and passes it
 * to the inherited onQrCodeScanned. Failures from activation and token checks are mapped to coded
 * error dialogs, and dismissing them runs retryAction, which cancels the activation. Both error
 * callbacks also hide the view's progress indicator.
 */
package f.a.a.a.u.d.j.qrcode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import f.a.a.a.m.activation.ActivationHandler;
import auth.api.TokenVerifier;
import auth.api.WalletSetup;
import app.auth.session.JwtTokenVerifier;
import app.auth.session.PushTokenManager;
import app.auth.model.ErrorKind;
import app.api.service.ServiceFactory;
import app.ciba.activation.ActivationPresenter;
import app.ciba.activation.ActivationError;
import e.f.a.storage.UserInfoStore;
import e.f.a.storage.ValueTransformer;
import app.device.fingerprint.FileUserInfoStore;
import app.device.fingerprint.FingerprintProvider;
import e.f.a.a.callback.AuthCallback;
import app.auth.challenge.ChallengeHandler;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.manager.activation.ActivationService;
import fr.obrilio.esante.wallet.service.api.manager.userinfo.PublicUserInfoService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Pattern;

/**
 * QR Code linking presenter
 *
 * @see QrCodeLinkPresenter
 * @see ActivationPresenter
 */
public final class QRCodeLinkPresenterImpl extends ActivationPresenter implements QrCodeLinkPresenter {

    /**
     * Must match the whole URI: the fixed mail link prefix, then a token query value of two
     * dot-separated segments and an optional third. Group 1 captures the token.
     */
    private static final String EMAIL_TOKEN_PATTERN =
            "https://app.example/mail\\?token=([A-Za-z0-9-_=]+\\.[A-Za-z0-9-_=]+\\.?[A-Za-z0-9-_.+/=]*)";

    /**
     * Holds the view with its link-specific type so showMessage can be called. It is null-checked
     * before each use.
     */
    public QRCodeLinkView view2;

    /**
     * One instance, reused as the dismiss action of every link error dialog.
     */
    public final Function0<Unit> retryAction;

    /**
     * For example, a defaultsMask of 0x24 replaces only the fingerprint provider and the user info
     * store. Bits 1 and 2 select nothing, since the view and context always pass through. The
     * super call takes the push token manager after the challenge handler, unlike the parameter
     * order.
     */
    public QRCodeLinkPresenterImpl(QRCodeLinkView view,
                                   Context context,
                                   ValueTransformer inPhoneFingerPrintManager,
                                   ActivationService activationService,
                                   WalletSetup pushTokenManagerImpl,
                                   UserInfoStore inContainerManager,
                                   AuthCallback walletChallengeManager,
                                   TokenVerifier jwtManager,
                                   PublicUserInfoService publicUserService,
                                   int defaultsMask) {
        // each set bit of defaultsMask replaces the matching argument by its default instance
        super(view,
                context,
                (defaultsMask & 4) != 0 ? new FingerprintProvider() : inPhoneFingerPrintManager,
                (defaultsMask & 8) != 0
                        ? (ActivationService) ServiceFactory.ActivationServiceFactory.INSTANCE.create(context, null, null)
                        : activationService,
                (defaultsMask & 0x20) != 0 ? new FileUserInfoStore() : inContainerManager,
                (defaultsMask & 0x40) != 0 ? new ChallengeHandler() : walletChallengeManager,
                (defaultsMask & 0x10) != 0 ? new PushTokenManager(null, 1) : pushTokenManagerImpl,
                (defaultsMask & 0x80) != 0 ? new JwtTokenVerifier(context, null, 2) : jwtManager,
                (defaultsMask & 0x100) != 0
                        ? (PublicUserInfoService) ServiceFactory.PublicUserInfoServiceFactory.INSTANCE.create(context, null, null)
                        : publicUserService);
        this.view2 = view;
        retryAction = new RetryLinkAction(this);
    }

    @Override
    public void showDialogAction(Function0<Unit> action) {
        Log.i("QRCodeLinkPresenterImpl", "BUSI-MANAGE-15");
        // Runs when the dialog is dismissed: it posts an ActivationHandler event on the default
        // EventBus rather than cancelling.
        Function0<Unit> maxReachedAction = () -> {
            EventBus.getDefault().post(new ActivationHandler());
            return Unit.INSTANCE;
        };
        showMessageAndDismiss(R.string.error_code_6_1_0, R.string.ask_activation_max_reached, maxReachedAction);
    }

    @Override
    public void attach(FragmentActivity activity) {
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    String uri = data.toString();
                    if (uri != null) {
                        String tokenJwt;
                        // matches() is tried first, so replaceAll only runs on a full match.
                        // Replacing the whole URI by $1 leaves just the token: a link ending in
                        // token=aa.bb.cc yields aa.bb.cc.
                        if (Pattern.compile(EMAIL_TOKEN_PATTERN).matcher(uri).matches()) {
                            tokenJwt = Pattern.compile(EMAIL_TOKEN_PATTERN).matcher(uri).replaceAll("$1");
                        } else {
                            tokenJwt = null;
                        }
                        if (tokenJwt != null) {
                            onQrCodeScanned(tokenJwt);
                            // With the data cleared, a later attach with the same activity finds
                            // no URI and does not submit the token again.
                            activity.getIntent().setData(null);
                        } else {
                            // Any URI that is not a full match, such as a token with no dot, lands
                            // here.
                            showMessageAndDismiss(R.string.error_code_1_1_0, R.string.qrcode_link_error, retryAction);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResend() {
        QRCodeLinkView view = this.view2;
        if (view != null) {
            view.showMessage(R.string.qrcode_link_ask_email_explanation);
        }
        super.onResend();
    }

    @Override
    public void onError(ActivationError qrCodeError) {
        // Branches on enum declaration order: ordinal 0 shows the link error text and 1 the
        // network unavailable text. Other ordinals show no dialog but still hide the progress bar.
        int ordinal = qrCodeError.ordinal();
        if (ordinal == 0) {
            showMessageAndDismiss(R.string.error_code_1_1_1, R.string.qrcode_link_error, retryAction);
        } else if (ordinal == 1) {
            showMessageAndDismiss(R.string.error_code_1_1_2, R.string.network_unavailable, retryAction);
        }
        QRCodeLinkView view = this.view2;
        if (view != null) {
            view.setProgressVisible(false);
        }
    }

    @Override
    public void onJwtError(ErrorKind jwtError) {
        // Ordinals 0 to 2 map to error_code_1_1_3 through error_code_1_1_5. Any other ordinal only
        // hides the progress bar.
        int ordinal = jwtError.ordinal();
        if (ordinal == 0) {
            showMessageAndDismiss(R.string.error_code_1_1_3, R.string.qrcode_link_error, retryAction);
        } else if (ordinal == 1) {
            showMessageAndDismiss(R.string.error_code_1_1_4, R.string.qrcode_link_invalid, retryAction);
        } else if (ordinal == 2) {
            showMessageAndDismiss(R.string.error_code_1_1_5, R.string.network_unavailable, retryAction);
        }
        QRCodeLinkView view = this.view2;
        if (view != null) {
            view.setProgressVisible(false);
        }
    }

    /** The link screen's error dialog; its action runs once the dialog is dismissed. */
    private void showMessageAndDismiss(int titleRes, int detailsRes, Function0<Unit> dismissAction) {
        showError(titleRes, detailsRes, dismissAction);
    }
}
