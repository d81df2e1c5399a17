/*
 * Coroutine body that reads the user fader value of one track from the native module and returns
 * it boxed as a Double. AmosTrackKt.getTrackNumber converts the track passed at construction to
 * its native track number, and create copies the track into each new instance. invoke runs the
 * body at once and returns its value.
 */
package app.amos.data;

import kotlin.ResultKt;

import timber.log.Timber;

import fm.aimi.data.amos.models.AmosTrack;
import fm.aimi.data.amos.models.AmosTrackKt;

import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


public final class UserFaderQuery extends SuspendLambda implements Function2<Object, Object, Object> {

  public final AmosTrack track;
  public final AmosDataSource repository;

  public UserFaderQuery(AmosTrack amosTrack, AmosDataSource amosDataSource, Continuation continuation) {
    super(2, continuation);
    this.track = amosTrack;
    this.repository = amosDataSource;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new UserFaderQuery(this.track, this.repository, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((UserFaderQuery) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    Timber.Tree logger = Timber.Forest;
    AmosTrack amosTrack = track;
    Objects.toString(amosTrack);
    logger.getClass();
    Timber.d(getClass().getSimpleName());
    // The native value is returned without clamping or rounding, so the caller gets exactly what
    // the module reports.
    return new Double(repository.nativeModule.getUserFaderValue(AmosTrackKt.getTrackNumber(amosTrack)));
  }
}
