package app.amos.data;

import app.ui.ButtonKt;

import com.launchdarkly.sdk.android.E_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import logging.Logging;

/**
 * Logs, then starts native playback. It returns Unit and never suspends.
 */
public final class PlayTrack extends SuspendLambda implements Function2 {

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
    // The body's return value is discarded, and invoke always returns Unit.
    PlayTrack playTrack = (PlayTrack) create((CoroutineScope) obj, (Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    playTrack.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
    ButtonKt.throwOnFailure($result);
    Logging.logger.getClass();
    E_2.G(new Object[0]);
    // No state check happens here; play() is called on every run.
    repository.nativeModule.play();
    return Unit.INSTANCE;
  }
}
