/*
 * Captures eight arguments and two flag words for one call to b_2.b and repeats that call whenever
 * it is invoked as a two-argument composable with a composer. The changed argument must be an
 * Integer or the cast throws before the call; its value is not otherwise used.
 */
package app.player.ui;

import ui.Modifier;

import functions.ComposableFunction2;

import functions.ActionCallback;

import functions.ValueCallback;

import runtime.Composer;
import runtime.ComposerKt;

import app.model2.Experience;

import lang.Unit;

import app.experience4.ExperienceViewModel;

public final class PlayerControlsWrapper implements ComposableFunction2 {

    public final Modifier state;
    public final Experience item;
    public final ExperienceViewModel options;
    public final ControlsOptions controls;
    public final ActionCallback onFirst;
    public final ActionCallback onSecond;
    public final ValueCallback onChange;
    public final String title;
    public final int flags;
    public final int extraFlags;

    public PlayerControlsWrapper(Modifier state, Experience item, ExperienceViewModel options,
                                 ControlsOptions controls, ActionCallback onFirst, ActionCallback onSecond,
                                 ValueCallback onChange, String title, int flags, int extraFlags) {
        this.state = state;
        this.item = item;
        this.options = options;
        this.controls = controls;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onChange = onChange;
        this.title = title;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        Modifier arg0 = state;
        Experience arg1 = item;
        ExperienceViewModel arg2 = options;
        ControlsOptions arg3 = controls;
        ActionCallback arg4 = onFirst;
        ActionCallback arg5 = onSecond;
        ValueCallback arg6 = onChange;
        String arg7 = title;
        // Bit 0 of flags is forced on before updateChangedFlags, so flags 8 becomes 9; extraFlags
        // goes through unchanged.
        int deref = ComposerKt.updateChangedFlags(flags | 1);
        Composer composerState = (Composer) composer;
        // onFirst and onSecond share the ActionCallback type, so swapping them here would still
        // compile; keep the order the constructor captured.
        android.support.v4.media.session.b_2.b(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, composerState, deref, extraFlags);
        return Unit.INSTANCE;
    }
}
