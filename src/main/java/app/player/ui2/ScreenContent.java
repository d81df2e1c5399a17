/*
 * Restart block for ScreenComposables.Screen. It captures every argument of one call, and when
 * Compose invokes it with a composer and an int it calls Screen again with those same captured
 * values.
 */
package app.player.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    public final gb.l0_2 owner;
    public final String title;
    public final V.R0_2 items;
    public final float width;
    public final float height;
    public final Function0 onBack;
    public final int changed;
    public final int extra;

    public ScreenContent(gb.l0_2 owner, String title, V.R0_2 items, float width, float height, Function0 onBack, int changed, int extra) {
        this.owner = owner;
        this.title = title;
        this.items = items;
        this.width = width;
        this.height = height;
        this.onBack = onBack;
        this.changed = changed;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();

            // OR-ing 1 into the stored changed mask sets Compose's force bit, so the replayed
            // Screen recomposes instead of skipping (a mask of 6 becomes 7). The extra value is
            // passed on unchanged.
            int force = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        String title = this.title;

                Function0 onBack = this.onBack;
                int releasing = this.extra;
            ScreenComposables.Screen(owner, title, items, width, height, onBack, composer2, force, releasing);

        return Unit.INSTANCE;
    }
}
