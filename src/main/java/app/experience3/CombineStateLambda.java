/*
 * A four-argument suspend callback that turns a list state and a set of selected entries into a
 * new flow for one category of a view model.
 */
package app.experience3;

import java.util.Set;

import continuations.SuspendLambda;

import coroutines.Continuation;

import app.coroutine.CoroutineSuspended;

import functions.Function4;

import app.model2.ListState;

import app.experience.Category;

import flows.BlockFlow;

import results.ResultChecks;

import core.Unit;

public final class CombineStateLambda extends SuspendLambda implements Function4 {
    public ListState listState;
    public Set selectedSet;
    public final ExperienceViewModel viewModel;
    public final Category category;

    public CombineStateLambda(final ExperienceViewModel viewModel, final Category category, final Continuation continuation) {
        this.viewModel = viewModel;
        this.category = category;
        super(4, continuation);
    }

    @Override
    public final Object invoke(Object receiver, final Object o, Object value, final Object o2) {
        // Each call builds a fresh instance, so the listState and selectedSet slots belong to that
        // call only. The first argument is ignored, and the fourth must be the caller's
        // Continuation.
        receiver = new CombineStateLambda(this.viewModel, this.category, (Continuation)o2);
        ((CombineStateLambda)receiver).listState = (ListState)o;
        ((CombineStateLambda)receiver).selectedSet = (Set)value;
        return ((CombineStateLambda)receiver).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSuspended coroutine_SUSPENDED = CoroutineSuspended.COROUTINE_SUSPENDED;
        // A failed result that is passed in is rethrown before any flow is built.
        ResultChecks.throwOnFailure(o);
        final ListState listState = this.listState;
        final Set selectedSet = this.selectedSet;
        // This returns a flow object, not a value: CategoryFlowBody receives the values captured
        // by this call, and its trailing null is passed straight through.
        return new BlockFlow(new CategoryFlowBody(this.viewModel, selectedSet, this.category, listState, null));
    }
}
