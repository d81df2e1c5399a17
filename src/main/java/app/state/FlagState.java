/*
 * Mutable flags and indices around a RangeBuffer built with 6; the buffer's start and end and
 * lastIndex all begin at -1, and the booleans at false.
 */
package app.state;

import holders.RangeBuffer;

public final class FlagState {
    public final RangeBuffer buffer;
    public boolean hasEnd;
    public boolean hasStart;

    public boolean active;
    public int lastIndex;

    public FlagState() {
        RangeBuffer rangeBuffer = new RangeBuffer(6);
        rangeBuffer.start = -1;
        rangeBuffer.end = -1;
        buffer = rangeBuffer;
        lastIndex = -1;
    }
}
