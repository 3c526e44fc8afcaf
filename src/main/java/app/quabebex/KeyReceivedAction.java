/*
 * Coroutine body started on the IO dispatcher after a 200 reply. It takes the container key out of
 * the Retrofit response and passes it to the presenter's onKeyReceived.
 */
package app.quabebex;

import f.a.a.a.t.e.c.containerkey.ContainerKeyResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import retrofit2.Response;
import kotlin.ResultKt;

/**
 * Passes the container key of the response to the presenter.
 */
@DebugMetadata(c = "fr.obrilio.esante.wallet.ui.common.quabebex.QuabeBexPresenterImpl$askForKey$1$onResponse$1", f = "QuabeBexPresenterImpl.kt",l = { },m = "invokeSuspend")
public final class KeyReceivedAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public final AbstractQuabeBexPresenter presenter;
  // Kept so that every copy made by create reads the same reply.
  public final Response<ContainerKeyResult> response;

  /**
   * Create action
   */
  public KeyReceivedAction(AbstractQuabeBexPresenter presenter, Response<ContainerKeyResult> response, Continuation continuation) {
    super(2, continuation);
    this.presenter = presenter;
    this.response = response;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    // Copies both captured values into a new instance tied to the given completion.
    return (Continuation<Unit>) (Continuation) new KeyReceivedAction(this.presenter, this.response, (Continuation) completion);
  }

  /**
   * Notify callback on asking password result
   */
  @Override
  public final Object invokeSuspend(Object value) {
    ResultKt.throwOnFailure(value);
    // A reply without a body passes null, so onKeyReceived receives null here as well as from
    // hide.
    this.presenter.onKeyReceived((this.response.body()) == null ? null : (this.response.body()).getContainerKey());
    return Unit.INSTANCE;
  }

  @Override
  public Object invoke(Object scope, Object continuation) {
    // Builds the new instance directly rather than through create, with the same effect, then runs
    // the body once with Unit.
    KeyReceivedAction action = new KeyReceivedAction(this.presenter, this.response, (Continuation) continuation);
    return action.invokeSuspend(Unit.INSTANCE);
  }
}
