/*
 * Click handler for the result screen's finish button. It disables the button, runs the fragment's
 * resultCallback, then clears the current challenge, removes two SecurePrefs entries and clears
 * the cached session, in that order.
 */
package app.challenge.result;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.ui.binding.ResultBinding;
import app.auth.model.UserDataStore;

import e.f.a.a.storage.SecurePrefs;

public final class FinishClickListener implements View.OnClickListener {
    public final ChallengeResultFragment fragment;

    public FinishClickListener(ChallengeResultFragment challengeresultfragment) {
        fragment = challengeresultfragment;
    }

    @Override
    public final void onClick(View view) {
        ChallengeResultFragment fragment = this.fragment;
        ResultBinding binding = fragment.binding;
        Button button;
        if (binding == null) {
            button = null;
        } else {
            button = binding.finishButton;
        }
        if (button != null) {
            // The button is disabled first, so it accepts no further taps while this teardown
            // runs.
            button.setEnabled(false);
        }

        ResultCallback resultCallback = fragment.resultCallback;
        if (resultCallback != null) {
            resultCallback.onResult();
        }

        UserDataStore.currentChallenge = null;

        // requireContext throws IllegalStateException if the fragment is detached; by then the
        // callback and the challenge reset have already run.
        Context contextObj = fragment.requireContext();
        SecurePrefs.instance.remove("ud.f", contextObj, "ud.a");
        UserDataStore.cachedSession = null;
    }
}
