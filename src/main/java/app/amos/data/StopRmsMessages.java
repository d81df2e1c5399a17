/*
 * Coroutine body that tells the native module to stop RMS messages. invoke creates a copy bound to
 * the continuation, runs it at once and returns Unit. Unlike the start body, it neither reads nor
 * changes the data source's counter.
 */
package app.amos.data;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StopRmsMessages extends SuspendLambda implements Function2<Object, Object, Object> {
  public final AmosDataSource repository;

  public StopRmsMessages(AmosDataSource amosDataSource, Continuation continuation) {
    super(2, continuation);
    this.repository = amosDataSource;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new StopRmsMessages(repository, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    StopRmsMessages stopRmsMessages = (StopRmsMessages) create((CoroutineScope) obj, (Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    stopRmsMessages.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    // The native call runs whether or not a start came before it; nothing here keeps track of
    // that.
    repository.nativeModule.stopRMSMessages();
    return Unit.INSTANCE;
  }
}
