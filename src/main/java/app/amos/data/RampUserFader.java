/*
 * Coroutine body that asks the native module to ramp the user fader of one track from one value to
 * another. The track and both endpoints are fixed at construction and copied into each instance
 * that create makes. AmosTrackKt.getTrackNumber turns the track into its native track number.
 * invoke runs the body at once and returns Unit.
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


public final class RampUserFader extends SuspendLambda implements Function2<Object, Object, Object> {

  public final AmosTrack track;
  public final double fromValue;
  public final double toValue;
  public final AmosDataSource repository;

  /**
   * The argument order is track, from, to, data source, continuation, and create relies on this
   * same order.
   */
  public RampUserFader(AmosTrack amosTrack, double fromValue, double toValue, AmosDataSource amosDataSource, Continuation continuation) {
    super(2, continuation);
    this.track = amosTrack;
    this.fromValue = fromValue;
    this.toValue = toValue;
    this.repository = amosDataSource;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new RampUserFader(
        track,
        fromValue,
        toValue,
        repository,
        continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    RampUserFader rampUserFader = (RampUserFader) create((CoroutineScope) obj, (Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    rampUserFader.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    Timber.Tree logger = Timber.Forest;
    Objects.toString(track);
    logger.getClass();
    Timber.d(getClass().getSimpleName());
    // The endpoints go to the native call as given, with no range check or ordering. A fromValue
    // above toValue is passed on unchanged.
    repository.nativeModule.rampUserFader(
        AmosTrackKt.getTrackNumber(track),
        fromValue,
        toValue);
    return Unit.INSTANCE;
  }
}
