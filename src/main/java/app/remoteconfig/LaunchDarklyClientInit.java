/*
 * Coroutine body that starts the LaunchDarkly Android client for an application, config and
 * context, and returns the client once its start finishes. invoke builds a fresh copy through
 * create with the caller's continuation and runs invokeSuspend on it. Any failure, including the
 * checked ones from the future, is rethrown unchecked.
 */
package app.remoteconfig;

import android.app.Application;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.android.LDClient;
import com.launchdarkly.sdk.android.LDConfig;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

public final class LaunchDarklyClientInit extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LDConfig config;

    public final LDContext context;
    public final Application application;

    public LaunchDarklyClientInit(Application application, LDConfig config, LDContext context, Continuation continuation) {
        super(2, continuation);
        this.application = application;
        this.config = config;
        this.context = context;
    }

    @Override // internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the three captured values, so each run gets its own instance bound to the new
        // continuation.
        return new LaunchDarklyClientInit(this.application, this.config, this.context, continuation);
    }

    @Override // functions.ComposableFunction2
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LaunchDarklyClientInit) create((CoroutineScope)coroutineScope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // internal.SuspendLambda
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed resume result is thrown here before the client is started.
            ResultKt.throwOnFailure(result);
            // get() blocks the current thread until the future from LDClient.init completes and
            // yields the client.
            return LDClient.init(this.application, this.config, this.context).get();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Passes the checked exceptions of Future.get() on without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the compiler accepts the throw; the RuntimeException
        // return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
