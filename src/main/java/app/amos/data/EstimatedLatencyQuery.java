/*
 * Coroutine body that reads the native module's estimated current latency in milliseconds and
 * returns it as a kotlin Duration, or null when the estimate is not positive. invoke runs it at
 * once through a fresh copy from create.
 */
package app.amos.data;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.time.Duration;
import kotlin.time.DurationUnit;
import kotlinx.coroutines.CoroutineScope;

public final class EstimatedLatencyQuery extends SuspendLambda implements Function2<Object, Object, Object> {

  public final AmosDataSource repository;

  public EstimatedLatencyQuery(AmosDataSource amosDataSource, Continuation continuation) {
    super(2, continuation);
    this.repository = amosDataSource;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new EstimatedLatencyQuery(repository, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((EstimatedLatencyQuery) create((CoroutineScope) obj, (Continuation) obj2))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);
    double estimatedCurrentLatencyMs = repository.nativeModule.getEstimatedCurrentLatencyMs();
    Double ms = new Double(estimatedCurrentLatencyMs);
    double doubleValue = ms.doubleValue();
    Duration latency = null;
    // only positive latencies are reported; zero, negative and NaN give null
    if (!(doubleValue > 0.0)) {
      // Clearing the boxed value, not the primitive, is what makes the conversion below get
      // skipped.
      ms = null;
    }
    if (ms != null) {
      // EngineCalls.durationOf turns a reading of 12.5 into a 12.5 millisecond Duration. Returning
      // null instead lets callers tell a missing estimate from a real one.
      latency = EngineCalls.durationOf(ms, DurationUnit.MILLISECONDS);
    }
    return latency;
  }
}
