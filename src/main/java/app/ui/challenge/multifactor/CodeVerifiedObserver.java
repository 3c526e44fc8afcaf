/*
 * Reacts to the verification flag held in MultiFactorViewModel.verified. True starts container
 * verification through ChallengeManager with the session key from the fragment arguments, and
 * shows progress until ResponseHandler stores the result. False posts a CHALLENGE_FAILED
 * ChallengeResult with the incorrect-code message on the default EventBus, and null does nothing.
 */
package app.ui.challenge.multifactor;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import app.auth.session.ChallengeManager;
import f.a.a.a.m.challenge.ChallengeResult;

import fr.obrilio.esante.wallet.ciba.R;

import org.greenrobot.eventbus.EventBus;

import e.f.a.a.model.AuthResult;

/**
 * The {@link Observer} for the code verification: confirms the challenge on success,
 * posts a failed {@link ChallengeResult} otherwise.
 */
public final class CodeVerifiedObserver implements Observer<Boolean> {
    public final MultiFactorFragment fragment;

    @Override
    public final void onChanged(Boolean verified) {
        if (verified != null) {
            if (verified) {
                MultiFactorViewModel viewModel = fragment.getViewModel();
                Bundle arguments = fragment.getArguments();
                String sessionKey;
                if (arguments == null) {
                    sessionKey = null;
                } else {
                    sessionKey = arguments.getString("s.c.k");
                }
                // Without a session key under "s.c.k" nothing happens and the loading flag is left
                // unchanged.
                if (sessionKey != null) {
                    // Raised before the call so progress shows; ResponseHandler lowers it when the
                    // response arrives.
                    viewModel.loading.setValue(Boolean.TRUE);
                    ((ChallengeManager) viewModel.challengeService.getValue())
                            .verifyContainer(sessionKey, new ResponseHandler(viewModel));
                }
            } else {
                EventBus eventBus = EventBus.getDefault();
                AuthResult state = AuthResult.CHALLENGE_FAILED;
                String explanation = fragment.getString(R.string.challenge_multi_factor_code_incorrect);
                eventBus.post(new ChallengeResult(state, explanation));
            }
        }
    }

    public CodeVerifiedObserver(MultiFactorFragment fragment) {
        this.fragment = fragment;
    }
}
