/*
 * Wraps one call to AsyncImageKt.AsyncImage so it can be rerun as a two-argument composable
 * function. The constructor captures five call arguments and two flag words, and invoke passes
 * them on with the composer it receives.
 */
package app.player.ui;

import ui.Modifier;

import functions.ComposableFunction2;

import runtime.Composer;
import runtime.ComposerKt;

import lang.Unit;

import image.AsyncImageKt;

public final class ComposableCallWrapper implements ComposableFunction2 {

    public final Modifier state;
    public final int id;
    public final String title;

    public final float weight;
    public final int color;
    public final int flags;
    public final int extraFlags;

    public ComposableCallWrapper(Modifier state, int id, String title, float weight, int color, int flags, int extraFlags) {
        this.state = state;
        this.id = id;
        this.title = title;
        this.weight = weight;
        this.color = color;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        Modifier arg0 = state;
        int arg1 = id;
        String arg2 = title;
        float arg3 = weight;
        int arg4 = color;
        // Bit 0 is forced on before updateChangedFlags, so captured flags of 6 go in as 7, while
        // extraFlags reaches the call unchanged.
        int deref = ComposerKt.updateChangedFlags(flags | 1);
        Composer composerState = (Composer) composer;
        AsyncImageKt.AsyncImage(arg0, arg1, arg2, arg3, arg4, composerState, deref, extraFlags);
        return Unit.INSTANCE;
    }
}
