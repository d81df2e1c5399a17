/*
 * Continuation for ExperienceViewModel.fetchExperiences: on resume it saves the result, sets the
 * sign bit of label and calls fetchExperiences again on the same view model, passing itself.
 */
package app.experience3;

import continuations.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public ExperienceViewModel savedViewModel;
    public Object result;
    public int label;
    public final ExperienceViewModel viewModel;

    /**
     * The caller is taken as a ContinuationImpl rather than a plain Continuation.
     */
    public SuspendingContinuation(final ExperienceViewModel viewModel, final ContinuationImpl continuationImpl) {
        this.viewModel = viewModel;
        super(continuationImpl);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.fetchExperiences(this);
    }
}
