/*
 * Two-argument suspend lambda whose body does nothing but rethrow a failed result and finish with
 * Unit.
 */
package app.experience3;

import coroutines.Continuation;

import app.coroutine.CoroutineSuspended;

import continuations.SuspendLambda;

import functions.ComposableFunction2;

import concurrent.CoroutineScope;

import results.ResultChecks;

import core.Unit;

public final class NoOpCoroutine extends SuspendLambda implements ComposableFunction2 {
    public NoOpCoroutine(final int n, final Continuation continuation) {
        super(n, continuation);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // Always rebuilds with arity 2, whatever n this instance was built with.
        return new NoOpCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The scope argument only has to pass the CoroutineScope cast. Each call runs a fresh copy
        // to completion and returns Unit without suspending.
        final NoOpCoroutine create = (NoOpCoroutine)this.create((CoroutineScope)o, (Continuation)o2);
        final Unit instance = Unit.INSTANCE;
        create.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSuspended coroutine_SUSPENDED = CoroutineSuspended.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(o);
        return Unit.INSTANCE;
    }
}
