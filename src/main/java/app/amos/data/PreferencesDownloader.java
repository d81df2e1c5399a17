/*
 * Coroutine body that logs its class name and returns, unchanged, whatever the native module's
 * downloadUserPreferences returns. invoke runs it at once through a fresh copy from create.
 */
package app.amos.data;

import kotlin.ResultKt;

import timber.log.Timber;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


public final class PreferencesDownloader extends SuspendLambda implements Function2<Object, Object, Object> {

  public final AmosDataSource repository;

  public PreferencesDownloader(AmosDataSource repository, Continuation continuation) {
    super(2, continuation);
    this.repository = repository;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new PreferencesDownloader(this.repository, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((PreferencesDownloader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    Timber.Tree e = Timber.Forest;
    // An empty argument array is passed, so the class name is logged as the message with no format
    // arguments.
    Object[] objArr = new Object[0];
    e.getClass();
    Timber.d(getClass().getSimpleName(), objArr);
    // Unlike the play and pause bodies, this one hands the native result back to the caller of
    // invoke.
    return repository.nativeModule.downloadUserPreferences();
  }
}
