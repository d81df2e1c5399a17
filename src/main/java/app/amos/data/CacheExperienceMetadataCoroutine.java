/*
 * Caches an experience's metadata through the native module when it is missing or a refresh is
 * forced, then launches a CacheExperienceWait coroutine for the same experience and request id.
 * The request id comes from the caller when one is given. Otherwise it comes from the owner's
 * shared atomic counter, which the list-caching coroutine also draws from, so both draw from one
 * sequence. invoke runs a fresh copy made by create at once, so the body completes without
 * suspending.
 */
package app.amos.data;

import timber.log.Timber;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CacheExperienceMetadataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final boolean forceUpdate;
   public final Long explicitId;
   public final long experienceId;
   public final AmosDataSource owner;

   public CacheExperienceMetadataCoroutine(AmosDataSource owner, long experienceId, Long explicitId, boolean forceUpdate, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.experienceId = experienceId;
      this.explicitId = explicitId;
      this.forceUpdate = forceUpdate;
   }

   // Returns whether the metadata was already cached before this call.
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      boolean cached = this.owner.nativeModule.isExperienceMetadataCached(this.experienceId);
      if (cached) {
         Timber.d(getClass().getSimpleName());
      }

      long requestId;
      // An explicit id is used as is. Otherwise a new one is drawn, so a counter at 7 yields 8.
      // The draw happens before the caching check, so a call that caches nothing still advances
      // the counter.
      if (this.explicitId != null) {
         requestId = this.explicitId;
      } else {
         requestId = this.owner.requestIds.incrementAndGet();
      }

      // With forceUpdate false and the metadata already cached, nothing more happens. With
      // forceUpdate true, the metadata is cached again even when it is present.
      if (this.forceUpdate || !cached) {
         this.owner.nativeModule.cacheExperienceMetadata(this.experienceId, requestId);
         Timber.d(getClass().getSimpleName());
         CoroutineScope scope = this.owner.scope;
         kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
         // The launched coroutine runs in the owner's scope on the IO dispatcher and is not
         // awaited, so this body returns the earlier cached flag without waiting for it.
         kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new CacheExperienceWait(this.owner, this.experienceId, requestId));
      }

      return cached;
   }

   public final Continuation create(Object value, Continuation completion) {
      return new CacheExperienceMetadataCoroutine(this.owner, this.experienceId, this.explicitId, this.forceUpdate, completion);
   }

   public Object invoke(Object scope, Object completion) {
      return ((CacheExperienceMetadataCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
