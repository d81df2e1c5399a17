/*
 * Runs one native call that caches an experience's data at a given timestamp, packaged as a
 * coroutine body. create copies the owner, id and timestamp into a fresh instance bound to a new
 * completion. invoke runs that instance at once with Unit, so the body finishes with Unit and
 * never suspends.
 */
package app.amos.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CacheExperienceDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AmosDataSource owner;
   public final long experienceId;
   public final long timestamp;

   public CacheExperienceDataCoroutine(AmosDataSource owner, long experienceId, long timestamp, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.experienceId = experienceId;
      this.timestamp = timestamp;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // This call is synchronous on whatever thread runs the coroutine, so a slow native cache
      // blocks that thread until it returns.
      this.owner.nativeModule.cacheExperienceData(this.experienceId, this.timestamp);
      return Unit.INSTANCE;
   }

   public final Continuation create(Object value, Continuation completion) {
      return new CacheExperienceDataCoroutine(this.owner, this.experienceId, this.timestamp, completion);
   }

   public Object invoke(Object scope, Object completion) {
      return ((CacheExperienceDataCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
