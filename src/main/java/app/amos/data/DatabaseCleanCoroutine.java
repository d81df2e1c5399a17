/*
 * Wraps a single native cleanDb call on the owner's native module as a coroutine body with no
 * suspension point. invoke builds a fresh instance through create, which copies only the owner,
 * and runs it with Unit straight away.
 */
package app.amos.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DatabaseCleanCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AmosDataSource owner;

   public DatabaseCleanCoroutine(AmosDataSource owner, Continuation completion) {
      super(2, completion);
      this.owner = owner;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failure handed in as result is rethrown here, so cleanDb runs only when the coroutine
      // starts successfully.
      kotlin.ResultKt.throwOnFailure(result);
      this.owner.nativeModule.cleanDb();
      return Unit.INSTANCE;
   }

   public final Continuation create(Object value, Continuation completion) {
      return new DatabaseCleanCoroutine(this.owner, completion);
   }

   public Object invoke(Object scope, Object completion) {
      return ((DatabaseCleanCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
