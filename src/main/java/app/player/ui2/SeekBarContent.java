/*
 * Restart block for TrackComposables.SeekBar. It stores the owner view model, the seek and finish
 * callbacks, the modifier, the B.j value and the progress of one call. When Compose invokes it
 * with a composer it calls SeekBar again with exactly those values.
 */
package app.player.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import tracks.TrackComposables;

public final class SeekBarContent implements Function2 {
    public final PlayerViewModel owner;
    public final Function0 onSeek;
    public final Modifier modifier;
    public final B.j colors;
    public final float progress;
    public final Function3 onFinished;
    public final int changed;

    public SeekBarContent(PlayerViewModel owner, Function0 onSeek, Modifier modifier,
                          B.j colors, float progress, Function3 onFinished, int changed) {
        this.owner = owner;
        this.onSeek = onSeek;
        this.modifier = modifier;
        this.colors = colors;
        this.progress = progress;
        this.onFinished = onFinished;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        int updatedChanged;

            Composer composer2 = (Composer) composer;
            ((Integer) i).intValue();

            // The force bit is OR-ed into the stored mask (0 becomes 1), so the replayed SeekBar
            // recomposes rather than being skipped.
            updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            Function3 onFinished = this.onFinished;

        float localProgress = this.progress;

        // progress was fixed at construction, so a replay draws the value from the original call,
        // not any newer one.
        TrackComposables.SeekBar(this.owner,
                this.onSeek,
                this.modifier,
                this.colors,
                localProgress,
                onFinished,
                composer2,
                updatedChanged);

        return Unit.INSTANCE;
    }
}
