/*
 * Restart block for TrackComposables.TrackControls. It captures the track, the view model, the
 * play and stop callbacks, the volume Flow, the modifier, bpm, level, muted and an extra
 * Function3, plus the changed and defaults masks. When Compose invokes it with a composer it calls
 * TrackControls again with all of these values in the same order.
 */
package app.player.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import fm.aimi.data.amos.models.AmosTrack;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import tracks.TrackComposables;

public final class TrackControlsContent2 implements Function2 {
 public final AmosTrack track;
 public final PlayerViewModel viewModel;
 public final Function1 onPlay;
 public final Function1 onStop;
 public final Flow volume;
 public final Modifier modifier;
 public final Double bpm;
 public final float level;
 public final boolean muted;
 public final Function3 extra;
 public final int changed;
 public final int defaults;

 public TrackControlsContent2(AmosTrack track, PlayerViewModel viewModel, Function1 onPlay,
                               Function1 onStop, Flow volume, Modifier modifier,
                               Double bpm, float level, boolean muted, Function3 extra,
                               int changed, int defaults) {
        this.track = track;
        this.viewModel = viewModel;
        this.onPlay = onPlay;
        this.onStop = onStop;
        this.volume = volume;
        this.modifier = modifier;
        this.bpm = bpm;
        this.level = level;
        this.muted = muted;
        this.extra = extra;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();

            // Only the changed mask gets the force bit (for example 4 becomes 5), so the replayed
            // call recomposes instead of skipping.
            int force = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function3 extra = this.extra;

        // defaults is passed through as stored, with no force bit, so the same parameters that
        // used defaults before still use them.
        int defaults = this.defaults;

        // bpm is a boxed Double and may be null, and it is handed over as-is; the order of
        // arguments must match TrackControls exactly.
        TrackComposables.TrackControls(this.track, this.viewModel,
                this.onPlay, this.onStop,
                this.volume, this.modifier, this.bpm, this.level, this.muted, extra, composer2, force, defaults);

        return Unit.INSTANCE;
    }
}
