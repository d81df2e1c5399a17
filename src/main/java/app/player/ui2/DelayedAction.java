/*
 * Action that, each time it runs, wraps the stored millisecond delay in a new TimeValue, passes it
 * to the callback and returns Unit.
 */
package app.player.ui2;

import functions.ActionCallback;
import functions.ValueCallback;
import time.TimeValue;
import runtime.Unit;

public final class DelayedAction implements ActionCallback {

    public final long delayMillis;
    public final ValueCallback callback;

    public DelayedAction(long milliseconds, ValueCallback valueCallback) {
        this.callback = valueCallback;
        this.delayMillis = milliseconds;
    }

    @Override
    public final Object invoke() {
        TimeValue duration = new TimeValue(this.delayMillis);
        this.callback.invoke(duration);
        return Unit.INSTANCE;
    }
}
