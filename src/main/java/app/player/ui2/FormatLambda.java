/*
 * Composable lambda that captures every FormatRow argument. On each invoke it checks that the mask
 * is an Integer, ORs bit 1 into the captured changed flags through updateChangedFlags, and calls
 * FormatRow with the captured values, the composer and the defaults.
 */
package app.player.ui2;

import composition.Composer;
import composition.ComposerKt;
import format.FormatKt;
import functions.ComposableFunction2;
import functions.ValueCallback;
import runtime.Unit;

public final class FormatLambda implements ComposableFunction2 {

    public final boolean enabled;
    public final float weight;
    public final String label;
    public final boolean selected;
    public final long seed;
    public final ValueCallback callback;
    public final int changed;
    public final int defaultFlags;

    public FormatLambda(boolean isEnabled, float weightValue, String tag, boolean b, long id,
                        ValueCallback valueCallback, int i, int defaults) {
        this.enabled = isEnabled;
        this.weight = weightValue;
        this.label = tag;
        this.selected = b;
        this.seed = id;
        this.callback = valueCallback;
        this.changed = i;
        this.defaultFlags = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedMask) {

            Composer c = (Composer) composer;
            ((Integer) changedMask).getClass();
            int changedState = ComposerKt.updateChangedFlags(changed | 1);

            FormatKt.FormatRow(enabled, weight, label, selected, seed, callback, c, changedState, defaultFlags);

            return Unit.INSTANCE;

    }
}
