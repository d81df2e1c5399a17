/*
 * Serves two unrelated no-argument callbacks, chosen by constructor. Mode 0 reads a playback state
 * from a MutableState and returns a BottomSheetState, falling back to Play. Mode 1 forwards the
 * enabled flag to a callback and returns Unit. The source field holds a MutableState or a
 * ValueCallback depending on the mode, so each branch casts it.
 */
package app.player.ui;

import runtime.MutableState;

import fm.aimi.android.app.media.playbackstates.PlaybackStates;

import app.actions.BottomSheetState;

import app.actions.PlaybackStateConverter;

import functions.ActionCallback;

import functions.ValueCallback;

import lang.Unit;

/**
 * Mode 0 maps the held playback state to a button state; mode 1 passes the flag to a callback.
 */
public final class PlaybackStateMapper implements ActionCallback {
    public final Object source;
    public final boolean enabled;
    public final int mode; // 0 = map playback state, 1 = invoke the callback with the flag

    public PlaybackStateMapper(boolean enabled, MutableState source) {
        this.mode = 0;
        this.enabled = enabled;
        this.source = source;
    }

    public PlaybackStateMapper(ValueCallback source, boolean enabled) {
        this.mode = 1;
        this.source = source;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                BottomSheetState result;
                // The state is read only when enabled is true. A disabled mapper or an empty state
                // both yield Play, and a non-null state is converted by
                // PlaybackStateConverter.toButtonState.
                if (enabled) {
                    PlaybackStates playbackStates = (PlaybackStates) ((MutableState) source).getValue();
                    if (playbackStates != null) {
                        BottomSheetState.Companion.getClass();
                        result = PlaybackStateConverter.toButtonState(playbackStates);
                    } else {
                        result = BottomSheetState.Play;
                    }
                } else {
                    result = BottomSheetState.Play;
                }
                return result;
            }
            default: {
                Boolean valObj = (Boolean) enabled;
                boolean val = valObj;
                ((ValueCallback) source).invoke(Boolean.valueOf(val));
                return Unit.INSTANCE;
            }
        }
    }
}
