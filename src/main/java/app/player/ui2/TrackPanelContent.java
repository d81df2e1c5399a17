/*
 * Restart block for AppUtils.TempoSlider. It captures one call's TempoWarpSlider state, content
 * lambda, select and dismiss callbacks, three booleans, an index, a visible flag, a float scale
 * and the changed mask. When Compose invokes it with a composer it replays TempoSlider with these
 * fixed values and a mask carrying the force bit, for example a changed value of 6 becomes 7.
 */
package app.player.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.helpers.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TrackPanelContent implements Function2 {
    public final TempoWarpSlider state;
    public final Function2 content;
    public final Function1 onSelect;
    public final boolean enabled;
    public final boolean selected;
    public final boolean expanded;
    public final int index;
    public final boolean visible;
    public final Function1 onDismiss;
    public final float scale;
    public final int changed;

    public TrackPanelContent(
            TempoWarpSlider state,
            Function2 content,
            Function1 onSelect,
            boolean enabled,
            boolean selected,
            boolean expanded,
            int index,
            boolean visible,
            Function1 onDismiss,
            float scale,
            int changed) {

        this.state = state;
        this.content = content;
        this.onSelect = onSelect;
        this.enabled = enabled;
        this.selected = selected;
        this.expanded = expanded;
        this.index = index;
        this.visible = visible;
        this.onDismiss = onDismiss;
        this.scale = scale;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();

        // Force recomposition of the restarted group
        int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // All values were set at construction, so every replay passes the same state, callbacks
        // and flags as the first call.
        TempoWarpSlider state = this.state;
        Function2 content = this.content;
        Function1 onSelect = this.onSelect;
        boolean enabled = this.enabled;
        boolean selected = this.selected;
        boolean expanded = this.expanded;
        int index = this.index;
        boolean visible = this.visible;
        Function1 onDismiss = this.onDismiss;
        float scale = this.scale;

        // Arguments follow the constructor's order, with the composer and flags last; any change
        // to TempoSlider's parameter list must be mirrored both here and in the constructor.
        AppUtils.TempoSlider(
                state,
                content,
                onSelect,
                enabled,
                selected,
                expanded,
                index,
                visible,
                onDismiss,
                scale,
                composer2,
                updatedChangedFlags
        );

        return Unit.INSTANCE;
    }
}
