/*
 * Clears the stored login token through the owner's native module, as a coroutine body that logs
 * its class name and then makes one synchronous native call. invoke creates a fresh instance
 * through create, which carries over only the owner, and runs it with Unit, so it completes
 * without suspending.
 */
package app.amos.data;

import timber.log.Timber;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoginTokenClearCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AmosDataSource owner;

   public LoginTokenClearCoroutine(AmosDataSource owner, Continuation completion) {
      super(2, completion);
      this.owner = owner;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed start rethrows here, before anything is logged or cleared.
      kotlin.ResultKt.throwOnFailure(result);
      Timber.d(getClass().getSimpleName());
      this.owner.nativeModule.clearLoginToken();
      return Unit.INSTANCE;
   }

   public final Continuation create(Object value, Continuation completion) {
      return new LoginTokenClearCoroutine(this.owner, completion);
   }

   public Object invoke(Object scope, Object completion) {
      return ((LoginTokenClearCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
