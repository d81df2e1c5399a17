/*
 * Holds a solo volume, a listener, and an atomic counter that starts at zero.
 */
package app.player.ui2;

import java.util.concurrent.atomic.AtomicInteger;

public final class SoloState {

    public float volume;

    public final SoloListener listener;

    public final AtomicInteger counter;

    public SoloState(SoloListener soloListener) {
        this.listener = soloListener;
        this.counter = new AtomicInteger(0);
    }
}
