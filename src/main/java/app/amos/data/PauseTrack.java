/*
 * Coroutine body that logs its class name and tells the native module to pause. It passes the
 * fade-out time that EngineCalls.fadeOutMillis converts from the Duration given at construction.
 * invoke runs the body at once and returns Unit whatever the body returns.
 */
package app.amos.data;

import kotlin.ResultKt;

import timber.log.Timber;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.time.Duration;
import kotlinx.coroutines.CoroutineScope;


public final class PauseTrack extends SuspendLambda implements Function2<Object, Object, Object> {

  public final AmosDataSource amosDataSource;
  /**
   * Stored unchanged and copied into each instance that create makes.
   */
  public final Duration time;

  public PauseTrack(AmosDataSource amosDataSource, Duration timeValue, Continuation continuation) {
    super(2, continuation);
    this.amosDataSource = amosDataSource;
    this.time = timeValue;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new PauseTrack(amosDataSource, time, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    PauseTrack pauseTrack = (PauseTrack) create((CoroutineScope) obj, (Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    // The body's own result is dropped, so callers of invoke only see Unit.
    pauseTrack.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failure handed in on resume is rethrown before logging, so pause is not sent in that case.
    ResultKt.throwOnFailure(obj);
    Timber.Forest.getClass();
    Timber.d(getClass().getSimpleName());
    // -1 means no fade time was given
    amosDataSource.nativeModule.pause(EngineCalls.fadeOutMillis(time));
    Unit unit = Unit.INSTANCE;
    return unit;
  }
}
