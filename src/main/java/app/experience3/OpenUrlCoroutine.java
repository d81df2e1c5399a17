/*
 * Two-argument suspend lambda that opens the URL currently held in a state object. It reads the
 * string, wraps it in an ACTION_VIEW intent and starts an activity from the stored context. The
 * URL is read when the body runs, not when the lambda is created.
 */
package app.experience3;

import runtime.MutableState;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import coroutines.Continuation;

import app.coroutine.CoroutineSuspended;

import continuations.SuspendLambda;

import functions.ComposableFunction2;

import concurrent.CoroutineScope;

import results.ResultChecks;

import core.Unit;

public final class OpenUrlCoroutine extends SuspendLambda implements ComposableFunction2 {
    public final Context context;
    public final MutableState urlState;

    public OpenUrlCoroutine(final Context context, final MutableState urlState, final Continuation continuation) {
        this.context = context;
        this.urlState = urlState;
        super(2, continuation);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new OpenUrlCoroutine(this.context, this.urlState, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Each call copies the context and the state into a new instance; the CoroutineScope
        // argument is only cast.
        final OpenUrlCoroutine create = (OpenUrlCoroutine)this.create((CoroutineScope)o, (Continuation)o2);
        final Unit instance = Unit.INSTANCE;
        create.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSuspended coroutine_SUSPENDED = CoroutineSuspended.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(o);
        final Intent intent = new Intent("android.intent.action.VIEW");
        // The state must hold a String, or the cast throws ClassCastException.
        intent.setData(Uri.parse((String)this.urlState.getValue()));
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context must be able to start activities
        // without it. If no activity handles the URI, startActivity throws
        // ActivityNotFoundException.
        this.context.startActivity(intent, Bundle.EMPTY);
        return Unit.INSTANCE;
    }
}
