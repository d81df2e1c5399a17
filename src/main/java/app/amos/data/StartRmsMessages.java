/*
 * Coroutine body that starts native RMS messages at the rate fixed at construction. It then
 * increments the data source's shared counter and returns the new value as a Long.
 */
package app.amos.data;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StartRmsMessages extends SuspendLambda implements Function2<Object, Object, Object> {

  public final double rate;
  public final AmosDataSource repository;

  public StartRmsMessages(double rate, Continuation continuation, AmosDataSource amosDataSource) {
    super(2, continuation);
    this.repository = amosDataSource;
    this.rate = rate;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new StartRmsMessages(
        rate,
        continuation,
        repository);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((StartRmsMessages) create((CoroutineScope) obj, (Continuation) obj2))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    AmosDataSource amosDataSource = repository;
    amosDataSource.nativeModule.startRMSMessages(rate);
    // The counter is bumped only after the start call, so if startRMSMessages throws, the counter
    // stays the same. With the counter at 4, a successful start returns 5.
    return new Long(amosDataSource.counter.incrementAndGet());
  }
}
