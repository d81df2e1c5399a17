/*
 * Composable lambda with two variants, chosen by the constructor used. Kind 0 draws player
 * feedback buttons for a PlayerViewModel and a modifier. Kind 1 draws an account toggle for an
 * AccountViewModel and a boolean callback. The untyped marker and callbacks fields hold whichever
 * objects the variant needs, and invoke casts them back by kind.
 */
package app.player.ui2;

import composition.Composer;
import composition.ComposerKt;
import app.account.AccountViewModel;
import app.support.ComposeHelpers;
import modifier.Modifier;
import functions.ComposableFunction2;
import functions.ValueCallback;
import runtime.Unit;
import fonts.EmojiFontLoader;

public final class FeedbackButtonsLambda implements ComposableFunction2 {
    public final int kind;
    public final int changed;
    public final boolean enabled;
    public final int defaultFlags;
    public final Object marker;
    public final Object callbacks;

    public FeedbackButtonsLambda(PlayerViewModel playerViewModel,
                                 Modifier modifier, boolean isFace, int i,
                                 int defaults) {
        this.kind = 0;
        this.marker = playerViewModel;
        this.callbacks = modifier;
        this.enabled = isFace;
        this.changed = i;
        this.defaultFlags = defaults;
    }

    public FeedbackButtonsLambda(AccountViewModel accountViewModel, boolean b, ValueCallback booleanCallback, int i, int defaults) {
        kind = 1;
        marker = accountViewModel;
        enabled = b;
        callbacks = booleanCallback;
        changed = i;
        defaultFlags = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedMask) {
        switch (kind) {
            case 0:
                Composer c = (Composer) composer;
                ((Integer) changedMask).getClass();
                // ORs bit 1 into the captured flags before updateChangedFlags; the result goes to
                // the composable together with the captured defaults.
                int i = ComposerKt.updateChangedFlags(changed | 1);
                ComposeHelpers.PlayerFeedbackButtons((PlayerViewModel) marker, (Modifier) callbacks, enabled, c, i, defaultFlags);
                return Unit.INSTANCE;
            // Covers kind 1, the only other value either constructor sets.
            default:
                Composer c0 = (Composer) composer;
                ((Integer) changedMask).getClass();
                int i0 = ComposerKt.updateChangedFlags(changed | 1);
                EmojiFontLoader.AccountToggle((AccountViewModel) marker, enabled, (ValueCallback) callbacks, c0, i0, defaultFlags);
                return Unit.INSTANCE;
        }
    }

}
