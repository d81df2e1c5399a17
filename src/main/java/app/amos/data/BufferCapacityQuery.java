/*
 * Coroutine body that reads the buffer capacity, in frames, from the data source's native module
 * and returns it boxed as an Integer. invoke builds a fresh copy through create, bound to the
 * given continuation, and runs invokeSuspend at once. No step suspends, so the Integer is returned
 * directly.
 */
package app.amos.data;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BufferCapacityQuery extends SuspendLambda implements Function2<Object, Object, Object> {

  public final AmosDataSource repository;

  public BufferCapacityQuery(AmosDataSource repository, Continuation continuation) {
    super(2, continuation);
    this.repository = repository;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new BufferCapacityQuery(this.repository, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((BufferCapacityQuery) create((CoroutineScope) obj, (Continuation) obj2))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failure handed in on resume is rethrown here, so the native call is skipped in that case.
    ResultKt.throwOnFailure($result);
    return new Integer(repository.nativeModule.getBufferCapacityFrames());
  }

}
