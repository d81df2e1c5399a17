/*
 * Asks the native module to cache the experience list under a request id, as a coroutine body with
 * no suspension point. The id is the caller's when one is given. Otherwise it is the next value of
 * the owner's shared atomic counter, the same counter the metadata-caching coroutine uses. invoke
 * runs a fresh copy made by create at once.
 */
package app.amos.data;

import timber.log.Timber;
import fm.aimi.amos.AmosNative;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ExperienceListCacheCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Long explicitId;
   public final AmosDataSource owner;

   public ExperienceListCacheCoroutine(AmosDataSource owner, Long explicitId, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.explicitId = explicitId;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      Timber.d(getClass().getSimpleName());
      AmosNative nativeModule = this.owner.nativeModule;
      Long explicitId = this.explicitId;
      long requestId;
      // With explicitId 42, the call sends 42 and leaves the counter alone. With null and the
      // counter at 3, it sends 4 and leaves the counter at 4.
      if (explicitId != null) {
         requestId = explicitId;
      } else {
         requestId = this.owner.requestIds.incrementAndGet();
      }

      nativeModule.cacheExperienceList(requestId);
      return Unit.INSTANCE;
   }

   public final Continuation create(Object value, Continuation completion) {
      return new ExperienceListCacheCoroutine(this.owner, this.explicitId, completion);
   }

   public Object invoke(Object scope, Object completion) {
      return ((ExperienceListCacheCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
