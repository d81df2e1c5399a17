/*
 * Coroutine body that asks the data source's native module whether counting buffer xruns is
 * supported and returns the answer as a Boolean. invoke builds a fresh copy through create, bound
 * to the given continuation, and runs invokeSuspend at once. No step suspends, so the flag is
 * returned directly.
 */
package app.amos.data;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BufferXRunSupportQuery extends SuspendLambda implements Function2<Object, Object, Object> {

  public final AmosDataSource repository;

  public BufferXRunSupportQuery(AmosDataSource repository, Continuation continuation) {
    super(2, continuation);
    this.repository = repository;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new BufferXRunSupportQuery(this.repository, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((BufferXRunSupportQuery) create((CoroutineScope) obj, (Continuation) obj2))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failure handed in on resume is rethrown here, before the native module is asked anything.
    ResultKt.throwOnFailure($result);
    return Boolean.valueOf(repository.nativeModule.isBufferXRunCountSupported());
  }
}
