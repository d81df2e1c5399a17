/*
 * Composable lambda holding a RecordingHost, a value callback and flags. Each invoke checks that
 * the mask is an Integer, ORs bit 1 into the captured changed flags and draws RecordingControls.
 */
package app.player.ui2;

import borders.BorderKt;
import composition.Composer;
import composition.ComposerKt;
import functions.ComposableFunction2;
import functions.ValueCallback;
import runtime.Unit;

public final class RecordingHostLambda implements ComposableFunction2 {
    public final RecordingHost host;
    public final ValueCallback callback;
    public final int changed;
    public final int defaultFlags;

    public RecordingHostLambda(RecordingHost recordingHost, ValueCallback valueCallback,
                               int i, int defaults) {
        this.host = recordingHost;
        this.callback = valueCallback;
        this.changed = i;
        this.defaultFlags = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedMask) {
        Composer c = (Composer) composer;
        ((Integer) changedMask).getClass();
        int changedState = ComposerKt.updateChangedFlags(changed | 1);
        BorderKt.RecordingControls(host, callback, c, changedState, defaultFlags);
        return Unit.INSTANCE;
    }

}
