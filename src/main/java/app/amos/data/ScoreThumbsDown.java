/*
 * Coroutine body that logs its class name at debug level and tells the native module to record a
 * thumbs-down score through scoreThumbsDown. invoke makes a copy bound to the given continuation,
 * runs it at once and returns Unit, dropping the body's result.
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


public final class ScoreThumbsDown extends SuspendLambda implements Function2<Object, Object, Object> {

  public final AmosDataSource repository;

  public ScoreThumbsDown(AmosDataSource repository, Continuation continuation) {
    super(2, continuation);
    this.repository = repository;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new ScoreThumbsDown(repository, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    ScoreThumbsDown scoreThumbsDown = (ScoreThumbsDown) create((CoroutineScope) obj, (Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    scoreThumbsDown.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed resume result is rethrown before logging, so no score call happens in that case.
    ResultKt.throwOnFailure($result);
    Timber.Forest.getClass();
    Timber.d(getClass().getSimpleName());
    repository.nativeModule.scoreThumbsDown();
    return Unit.INSTANCE;
  }
}
