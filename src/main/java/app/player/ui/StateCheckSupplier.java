/*
 * Answers one of several queries against a single MutableState, chosen by the mode fixed at
 * construction. Modes 0 to 11 are listed, and any other value takes the last branch. Most modes
 * read the value and return a Boolean, a list size or formatted text, while modes 5 to 8 write a
 * Boolean back and return Unit. Each mode casts the held value to the type it expects, so a mode
 * must be paired with a state of that type.
 */
package app.player.ui;

import runtime.MutableState;

import app.account.ContentLoaded;

import java.util.List;

import lang.Unit;

import time.TimeValue;

import format.TimeFormatter;

import playerstate.ActiveSleepTimerState;

import functions.ActionCallback;

/**
 * Answers one of several checks on the held state, or updates it, chosen by mode.
 */
public final class StateCheckSupplier implements ActionCallback {
    public final int mode;
    public final MutableState state;

    public StateCheckSupplier(int mode, MutableState state) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        switch (mode) {
            case 0:
                return state.getValue() != null;
            case 1:
                return state.getValue() != null;
            case 2:
                // Expects a non-null TimeValue; the result is true only when millis is strictly
                // positive, so 0 gives false.
                return ((TimeValue) state.getValue()).millis > 0;
            case 3:
                return ((List) state.getValue()).size();
            case 4:
                return state.getValue() != null;
            case 5:
                state.setValue(Boolean.TRUE);
                return unit;
            case 6:
                state.setValue(Boolean.TRUE);
                return unit;
            case 7:
                state.setValue(Boolean.FALSE);
                return unit;
            case 8: {
                // toggles the held flag
                boolean current = (Boolean) state.getValue();
                state.setValue(!current);
                return unit;
            }
            case 9:
                return state.getValue() instanceof ContentLoaded;
            case 10:
                return state.getValue() != null;
            case 11: {
                // formats the held duration, zero when none is set
                TimeValue value = (TimeValue) state.getValue();
                // A null value is formatted as zero milliseconds; the other format arguments are
                // fixed.
                long millis = value != null ? value.millis : 0L;
                return TimeFormatter.format(3, TimeValue.fromMillis(millis), false);
            }
            default: {
                return state.getValue() instanceof ActiveSleepTimerState;
            }
        }
    }
}
