package app.amos.data;

import app.ui.ButtonKt;

import com.launchdarkly.sdk.android.E_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.time.Duration;
import kotlinx.coroutines.CoroutineScope;

import logging.Logging;

/**
 * Pauses native playback. The optional time is converted through Duration.e before it is passed to
 * native code.
 */
public final class PauseTrack extends SuspendLambda implements Function2 {

  public final AmosDataSource amosDataSource;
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
    // The body's return value is discarded, and invoke always returns Unit.
    PauseTrack pauseTrack = (PauseTrack) create((CoroutineScope) obj, (Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    pauseTrack.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ButtonKt.throwOnFailure(obj);
    Logging.logger.getClass();
    E_2.G(new Object[0]);
    // -1 means no fade time was given
    amosDataSource.nativeModule.pause(time == null ? -1L : Duration.e(time.v));
    Unit unit = Unit.INSTANCE;
    return unit;
  }
}
