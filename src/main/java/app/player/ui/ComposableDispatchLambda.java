/*
 * Holds the arguments for one of two composable calls and replays that call when invoked with a
 * composer. The constructor used fixes the mode, and each constructor stores its arguments in the
 * shared fields in a different arrangement. Because of that, invoke must cast each field back to
 * the type its constructor accepted. Both branches pass the same adjusted flag word and return
 * Unit.
 */
package app.player.ui;

import androidx.lifecycle.T_2;

import ui.Modifier;

import functions.ActionCallback;

import functions.ValueCallback;

import functions.ComposableFunction2;

import runtime.Composer;
import runtime.ComposerKt;

import scroll.ScrollState;

import app.player.ui2.PlaybackViewModel;

import app.player.ui2.RecordingViewModel;

import app.sleeptimer.SleepTimerViewModel;

import lang.Function;

import lang.Unit;

import app.experience4.ExperienceViewModel;

import app.actions.PlayBarKt;

/**
 * Recomposition lambda that calls one of two composables, chosen by mode.
 */
public final class ComposableDispatchLambda implements ComposableFunction2 {
    /**
     * Only the constructors set this, and any value other than 0 takes the play-bar branch in
     * invoke.
     */
    public final int mode; // 0 = session content, 1 = play bar

    // Fields shared by both modes
    public final Object state;
    /**
     * Declared as T_2 but holds an ExperienceViewModel in mode 0 and a RecordingViewModel in mode
     * 1, so both of those types must be assignable to T_2.
     */
    public final T_2 options;
    public final ValueCallback onAction;
    public final Object onFirst;
    public final Function onSecond;
    public final Object helper;
    public final int flags;

    /**
     * Mode 0: session content.
     */
    public ComposableDispatchLambda(Modifier state, ExperienceViewModel options, ValueCallback onAction, ValueCallback onFirst, ValueCallback onSecond, ScrollState helper, int flags) {
        this.mode = 0;
        this.state = state;
        this.options = options;
        this.onAction = onAction;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.helper = helper;
        this.flags = flags;
    }

    /**
     * Mode 1: play bar.
     */
    public ComposableDispatchLambda(PlaybackViewModel state, RecordingViewModel options, SleepTimerViewModel onFirst, ActionCallback onSecond, ActionCallback helper, ValueCallback onAction, int flags) {
        this.mode = 1;
        this.state = state;
        this.options = options;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.helper = helper;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // Bit 0 is forced on for either branch; with flags 0, the call receives
        // updateChangedFlags(1).
        int deref = ComposerKt.updateChangedFlags(flags | 1);
        Composer composerState = (Composer) composer;

        switch (mode) {
            case 0: {
                android.support.v4.media.session.b_2.a(
                        (Modifier) state,
                        (ExperienceViewModel) options,
                        (ValueCallback) onAction,
                        (ValueCallback) onFirst,
                        (ValueCallback) onSecond,
                        (ScrollState) helper,
                        composerState, deref);
                break;
            }
            default: {
                PlayBarKt.PlayBarHost(
                        (PlaybackViewModel) state,
                        (RecordingViewModel) options,
                        (SleepTimerViewModel) onFirst,
                        (ActionCallback) onSecond,
                        (ActionCallback) helper,
                        (ValueCallback) onAction,
                        composerState, deref);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
