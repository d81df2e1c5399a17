/*
 * Composable lambda carrying a player view model, a track, a selected flag and a scale. Kind 0
 * draws TrackControl with them, and any other kind draws TrackToggle. Both branches check that the
 * mask is an Integer and OR bit 1 into the captured changed flags through updateChangedFlags.
 */
package app.player.ui2;

import composition.Composer;
import composition.ComposerKt;
import fm.aimi.data.amos.models.AmosTrack;
import format.FormatKt;
import functions.ComposableFunction2;
import runtime.Unit;

public final class TrackFormatLambda implements ComposableFunction2 {
    /**
     * Chosen by the caller: 0 selects TrackControl, and anything else selects TrackToggle.
     */
    public final int kind;
    public final PlayerViewModel player;
    public final AmosTrack track;
    public final boolean selected;
    public final float scale;
    public final int changed;

    public TrackFormatLambda(PlayerViewModel playerViewModel, AmosTrack amosTrack,
                             boolean selected, float scaleValue, int i, int kind) {
        this.kind = kind;
        this.player = playerViewModel;
        track = amosTrack;
        this.selected = selected;
        this.scale = scaleValue;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composer, Object changedMask) {
        Composer c;
        switch (kind) {
            default:
                c = (Composer) composer;
                ((Integer) changedMask).intValue();
                int i = ComposerKt.updateChangedFlags(changed | 1);
                FormatKt.TrackToggle(player,track,selected,scale,c,i);
                return Unit.INSTANCE;
            case 0:
                c = (Composer) composer;
                ((Integer) changedMask).intValue();
                int changedState = ComposerKt.updateChangedFlags(changed | 1);
                FormatKt.TrackControl(player,track,selected,scale,c,changedState);
                return Unit.INSTANCE;
        }
    }

}
