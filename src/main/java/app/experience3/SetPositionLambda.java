/*
 * Callback that stores a received packed position into a state, but only when the offset fixed at
 * construction is positive.
 */
package app.experience3;

import runtime.MutableState;

import functions.ValueCallback;

import core.Unit;

import units.PackedPosition;

public final class SetPositionLambda implements ValueCallback {
    public final int offset;
    public final MutableState positionState;

    public SetPositionLambda(final int offset, final MutableState positionState) {
        this.offset = offset;
        this.positionState = positionState;
    }

    @Override
    public final Object invoke(Object o) {
        final long packed = ((PackedPosition)o).packedValue;
        if (this.offset > 0) {
            // Rewraps the unpacked long; with an offset of 0 or less, the state keeps its old
            // value.
            o = new PackedPosition(packed);
            this.positionState.setValue(o);
        }
        return Unit.INSTANCE;
    }
}
