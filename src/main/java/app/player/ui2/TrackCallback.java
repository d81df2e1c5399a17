/*
 * Binds an AmosTrack to a one-argument callback. Invoking it ignores its own argument, calls the
 * callback with the stored track and returns Unit.
 */
package app.player.ui2;

import fm.aimi.data.amos.models.AmosTrack;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TrackCallback implements Function1 {
    public final int kind;
    public final Function1 onAction;
    public final AmosTrack track;

    public TrackCallback(Function1 valueCallback, AmosTrack track, int i) {
        this.kind = i;
        this.onAction = valueCallback;
        this.track = track;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches do the same thing, so kind has no effect on the outcome.
        switch (this.kind) {
            case 0:
                this.onAction.invoke(this.track);
                return Unit.INSTANCE;
            default:
                this.onAction.invoke(this.track);
                return Unit.INSTANCE;
        }
    }
}
