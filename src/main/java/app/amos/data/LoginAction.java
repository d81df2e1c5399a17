/*
 * Suspend block that logs its class name and then gives the native engine of an AmosDataSource two
 * credentials: the data source's own token field as the decryption password, and the token
 * captured by this block as the login token. It runs in one pass without suspending.
 */
package app.amos.data;

import timber.log.Timber;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoginAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AmosDataSource this$0;
    public final String $token;

    /**
     * $token is the login token; the password value is read from the data source only when the
     * block runs.
     */
    public LoginAction(AmosDataSource amosDataSource, String token, Continuation continuation) {
        super(2, continuation);
        this.this$0 = amosDataSource;
        this.$token = token;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((LoginAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new LoginAction(this.this$0, this.$token, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Timber.d(getClass().getSimpleName());
        // The password is set before the login token, and it is read from this$0.token at run
        // time, so a later change to that field is seen.
        this.this$0.nativeModule.setDecryptionPW(this.this$0.token);
        this.this$0.nativeModule.setLoginToken(this.$token);
        return Unit.INSTANCE;
    }
}
