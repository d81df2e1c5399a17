/*
 * No-argument callback that, on each call, hands a new ExperienceLoadCoroutine for the stored
 * controller and int category to Launcher.launch in the stored scope.
 */
package app.experience3;

import scopes.LaunchScope;

import scrolling.ScrollController;

import kotlin.jvm.functions.Function0;

import concurrent.Launcher;

import core.Unit;

public final class LaunchAction implements Function0<Object> {
    public final LaunchScope scope;
    public final ScrollController viewModel;
    public final int category;

    public LaunchAction(final int category, final ScrollController viewModel, final LaunchScope scope) {
        this.scope = scope;
        this.viewModel = viewModel;
        this.category = category;
    }

    @Override
    public final Object invoke() {
        // The two nulls and the 3 are passed to launch unchanged, and invoke returns Unit right
        // after that call.
        Launcher.launch(this.scope, null, null, new ExperienceLoadCoroutine(this.viewModel, this.category, null), 3);
        return Unit.INSTANCE;
    }
}
