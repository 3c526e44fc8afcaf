/*
 * Receives the result of verifying the activation token from a successful pairing reply. On
 * success it stores the token's duration, saves the token as the new activation code, moves the
 * flow to password creation and notifies the view. On error it maps the error kind to an error
 * code and offers a hide-loading action.
 */
package app.activation.flow;

import android.content.Context;

import f.a.a.a.t.e.activation.CommonActivationResult;
import auth.callback.TokenListener;
import app.auth.model.AuthStep;
import app.auth.model.ErrorKind;
import app.auth.model.JwtActivationData;
import app.auth.model.UserDataStore;

import fr.obrilio.esante.wallet.ciba.R;

import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import e.f.a.a.storage.SecurePrefs;

public final class JwtCallback implements TokenListener {

    public final ActivationPresenter presenter;
    public final Context context;
    public final CommonActivationResult result;

    @Override
    public void onError(ErrorKind jwtError) {
        // The mapping goes by enum position: 0 gives 10_1_9, 1 gives 10_1_10 and 2 gives 10_1_11;
        // an ordinal of 3 or more throws NoWhenBranchMatchedException.
        int ordinal = jwtError.ordinal();
        int errCodeResId;
        switch (ordinal) {
            case 0:
                errCodeResId = R.string.error_code_10_1_9;
                break;
            case 1:
                errCodeResId = R.string.error_code_10_1_10;
                break;
            case 2:
                errCodeResId = R.string.error_code_10_1_11;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        if (this.presenter.view != null) {
            this.presenter.view.onValueChanged(errCodeResId, R.string.common_api_error,
                    new HideLoadingAction(this.presenter));
        }
    }

    @Override
    public void onSuccess(JwtActivationData jwtActivationData) {
        long duration = jwtActivationData.duration;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        SecurePrefs.putWithDefaults(SecurePrefs.instance,
                "activationTimeoutDuration",
                unit.convert(duration, unit), this.context, null, true, 8
        );
        // The new token replaces the stored activation code that showMessage sends as its bearer
        // token.
        UserDataStore.setActivationCode(this.context, this.result.getActivationToken());
        // The state is saved before the view is told, so it is stored even when no view is
        // attached.
        UserDataStore.setState(this.context, AuthStep.PASSWORD_CREATION);
        if (this.presenter.view != null) {
            ActivationView intlActivationView = this.presenter.view;
            intlActivationView.onActivationSuccess();
        }
    }

    public JwtCallback(ActivationPresenter presenter, Context context,
            CommonActivationResult result) {
        this.presenter = presenter;
        this.context = context;
        this.result = result;
    }
}
