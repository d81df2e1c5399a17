/*
 * Restart block that replays one call to AppUtils.onSliderValueChanged with the captured list
 * state, the tracks, the header flag and the item-click callback. It is invoked by Compose with a
 * composer and an int that is read but not used.
 */
package app.player.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.helpers.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TrackListContent implements Function2 {
    public final V.b0_2 listState;
    public final V.Y_2 tracks;
    public final boolean showHeader;
    public final Function1 onItemClick;
    public final int selectedIndex;

    public TrackListContent(
            V.b0_2 listState,
            V.Y_2 tracks,
            boolean showHeader,
            Function1 onItemClick,
            int selectedIndex) {

        this.listState = listState;
        this.tracks = tracks;
        this.showHeader = showHeader;
        this.onItemClick = onItemClick;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();

        // selectedIndex is used as the changed mask here: it gets the force bit and is passed on
        // as the flags, so 4 becomes 5.
        int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(selectedIndex | 1);
        boolean showHeader = this.showHeader;
        Function1 onItemClick = this.onItemClick;

        // listState and tracks are read straight from the fields; only the header flag and the
        // click callback were copied into locals first.
        AppUtils.onSliderValueChanged(listState, tracks, showHeader, onItemClick, composer2, updatedChangedFlags);

        return Unit.INSTANCE;
    }
}
