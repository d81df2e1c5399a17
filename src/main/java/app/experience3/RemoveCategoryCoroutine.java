/*
 * Two-argument suspend lambda that removes one category from the set held by a view model's scope
 * state, running once per call through a fresh instance.
 */
package app.experience3;

import app.experience.Category;

import coroutines.Continuation;

import app.coroutine.CoroutineSuspended;

import continuations.SuspendLambda;

import flow.FlowCollector;

import java.util.Set;

import functions.ComposableFunction2;

import results.ResultChecks;

import core.Unit;

public final class RemoveCategoryCoroutine extends SuspendLambda implements ComposableFunction2 {
    public final ExperienceViewModel viewModel;
    public final Category category;

    public RemoveCategoryCoroutine(final ExperienceViewModel viewModel, final Category category, final Continuation continuation) {
        this.viewModel = viewModel;
        this.category = category;
        super(2, continuation);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new RemoveCategoryCoroutine(this.viewModel, this.category, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument must be a FlowCollector to pass the cast; it is not used otherwise.
        final RemoveCategoryCoroutine create = (RemoveCategoryCoroutine)this.create((FlowCollector)o, (Continuation)o2);
        final Unit instance = Unit.INSTANCE;
        create.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSuspended coroutine_SUSPENDED = CoroutineSuspended.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(o);
        ((Set)this.viewModel.scope.getValue()).remove(this.category);
        return Unit.INSTANCE;
    }
}
