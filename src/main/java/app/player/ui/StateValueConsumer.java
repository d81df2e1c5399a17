/*
 * Reads the current value of a MutableState and passes it to a callback only when it is non-null,
 * returning Unit either way. The mode picks the type: mode 0 sends the Artist's id, mode 1 sends
 * the Artist itself, and any other mode sends an Experience. The two-argument constructor always
 * builds mode 1.
 */
package app.player.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

import app.model2.Artist;

import app.model2.Experience;

import kotlin.Unit;

/**
 * Reads the held value and, when it is set, passes it (or the artist id) to the callback.
 */
public final class StateValueConsumer implements Function0<Object> {
    public final MutableState state;
    public final Function1<Object, Object> callback;
    public final int mode; // 0 = pass the artist id, 1 = pass the artist, otherwise pass the experience

    public StateValueConsumer(MutableState state, Function1<Object, Object> callback, int mode) {
        this.mode = mode;
        this.state = state;
        this.callback = callback;
    }

    /**
     * Unlike the three-argument constructor, this one takes the callback first and fixes the mode
     * at 1.
     */
    public StateValueConsumer(Function1<Object, Object> callback, MutableState state) {
        this.mode = 1;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                Artist artist = (Artist) state.getValue();
                if (artist != null) {
                    Long artistId = artist.getId();
                    callback.invoke(artistId);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Artist artistObj = (Artist) state.getValue();
                if (artistObj != null) {
                    callback.invoke(artistObj);
                }
                return Unit.INSTANCE;
            }
            default: {
                // For any mode other than 0 and 1, the state must hold an Experience or null; an
                // Artist here would cause a ClassCastException.
                Experience experience = (Experience) state.getValue();
                if (experience != null) {
                    callback.invoke(experience);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
