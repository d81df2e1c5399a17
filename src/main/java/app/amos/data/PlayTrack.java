/*
 * Coroutine body that logs its class name at debug level and calls the native module's play.
 * invoke creates a copy bound to the given continuation, runs it straight away and returns Unit;
 * no step suspends.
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


public final class PlayTrack extends SuspendLambda implements Function2<Object, Object, Object> {

  public final AmosDataSource repository;

  public PlayTrack(AmosDataSource amosDataSource, Continuation continuation) {
    super(2, continuation);
    this.repository = amosDataSource;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new PlayTrack(repository, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    PlayTrack playTrack = (PlayTrack) create((CoroutineScope) obj, (Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    playTrack.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failure passed in on resume is rethrown here, so play is not called.
    ResultKt.throwOnFailure($result);
    Timber.Forest.getClass();
    // Only the class name is logged; no playback state is included.
    Timber.d(getClass().getSimpleName());
    repository.nativeModule.play();
    return Unit.INSTANCE;
  }
}
