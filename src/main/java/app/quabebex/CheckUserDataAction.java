/*
 * Coroutine body launched by the presenter's hide, which lets the presenter go on without a key by
 * calling onKeyReceived(null) once.
 */
package app.quabebex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * Action to check user data
 */
@DebugMetadata(c = "fr.obrilio.esante.wallet.ui.common.quabebex.QuabeBexPresenterImpl$checkUserData$1", f = "QuabeBexPresenterImpl.kt",l = { },m = "invokeSuspend")
public final class CheckUserDataAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public final AbstractQuabeBexPresenter presenter;

  /**
   * Create action
   */
  public CheckUserDataAction(AbstractQuabeBexPresenter presenter, Continuation completion) {
    super(2, completion);
    this.presenter = presenter;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    // Builds a fresh instance bound to the same presenter and the given completion, which is the
    // form the coroutine machinery starts.
    return (Continuation<Unit>) (Continuation) (new CheckUserDataAction(this.presenter, (Continuation) completion));
  }

  /**
   * Notify callbacl on end of action
   */
  @Override
  public final Object invokeSuspend(Object value) {
    // Rethrows if the coroutine was resumed with a failure; otherwise the body runs straight
    // through, because it never suspends.
    ResultKt.throwOnFailure(value);
    this.presenter.onKeyReceived(null);
    return Unit.INSTANCE;
  }

  @Override
  public Object invoke(Object scope, Object continuation) {
    // Goes through create so that the fresh instance owns the given continuation, then runs the
    // body with Unit.
    continuation = create(scope, (Continuation<?>) continuation);
    Unit unit = Unit.INSTANCE;
    return ((CheckUserDataAction) continuation).invokeSuspend(unit);
  }
}
