/*
 * Routes each non-null AuthResult. NETWORK_NOT_AVAILABLE shows the network-unavailable error
 * dialog through the fragment, and any other state is posted as a ChallengeResult with an empty
 * explanation.
 */
package app.ui.challenge.multifactor;

import androidx.lifecycle.Observer;

import fr.obrilio.esante.wallet.ciba.R;

import e.f.a.a.model.AuthResult;

/**
 * The {@link Observer} for {@link AuthResult}.
 */
public final class ResultObserver implements Observer<AuthResult> {
    public final MultiFactorFragment fragment;

    @Override
    public final void onChanged(AuthResult state) {
        if (state != null) {
            if (state == AuthResult.NETWORK_NOT_AVAILABLE) {
                fragment.onValueChanged(null, R.string.network_unavailable, null);
            } else {
                fragment.showChallengeResult(state, "");
            }
        }
    }

    public ResultObserver(MultiFactorFragment fragment) {
        this.fragment = fragment;
    }
}
