/*
 * Receives the outcome of ChallengeManager.verifyContainer, logs any error and publishes the state
 * to result for ResultObserver. It then lowers the loading flag that was raised before the call.
 */
package app.ui.challenge.multifactor;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import e.f.a.a.model.AuthResult;

/**
 * The {@link Function2} for handling confirmation responses.
 */
public final class ResponseHandler extends Lambda implements Function2 {
    public final MultiFactorViewModel viewModel;

    @Override
    public Object invoke(Object stateObject, Object throwableObject) {
        AuthResult state = (AuthResult) stateObject;
        Throwable throwable = (Throwable) throwableObject;
        if (throwable != null) {
            Log.e(MultiFactorViewModel.TAG, "onResponse: ", throwable);
        }
        // Published even when a throwable arrived; ResultObserver ignores a null state.
        viewModel.result.setValue(state);
        viewModel.loading.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    public ResponseHandler(MultiFactorViewModel viewModel) {
        super(2);
        this.viewModel = viewModel;
    }
}
