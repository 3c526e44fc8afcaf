/*
 * Interface for a component that is configured with a Context and an integer period, and that runs
 * an asynchronous reject whose AuthResult or Throwable comes back through a Kotlin callback.
 */
package e.f.a.a.callback;

import android.content.Context;

import e.f.a.a.model.AuthResult;
import e.f.a.a.model.RejectParameters;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface AuthCallback {

    void configure(Context context, int validityPeriod);

    void requestReject(RejectParameters parameters, Long networkTimeout, Function2<? super AuthResult, ? super Throwable, Unit> callback);
}
