/*
 * Captures eight arguments and two flag words for one call to G_2.g, and replays that call with
 * the composer given to invoke whenever the instance is invoked as a two-argument composable
 * function.
 */
package app.player.ui;

import text.TextStyle;

import com.launchdarkly.sdk.android.G_2;

import runtime.Composer;
import runtime.ComposerKt;

import ui.Modifier;

import functions.ComposableFunction2;

import lang.Unit;

public final class LaunchDarklyCallWrapper implements ComposableFunction2 {

    public final String tag;
    public final Modifier state;
    public final long timeoutMs;
    public final long pollMs;
    public final float scale;
    public final TextStyle textStyle;
    public final float size;

    public final long durationMs;
    public final int flags;
    public final int extraFlags;

    public LaunchDarklyCallWrapper(String tag, Modifier state, long timeoutMs, long pollMs, float scale, TextStyle textStyle, float size, long durationMs, int flags, int extraFlags) {
        this.tag = tag;
        this.state = state;
        this.timeoutMs = timeoutMs;
        this.pollMs = pollMs;
        this.scale = scale;
        this.textStyle = textStyle;
        this.size = size;
        this.durationMs = durationMs;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {

        ((Integer) changed).getClass();
        String arg0 = tag;
        Modifier arg1 = state;
        long arg2 = timeoutMs;
        long arg3 = pollMs;
        float arg4 = scale;
        TextStyle arg5 = textStyle;
        float arg6 = size;
        long arg7 = durationMs;
        // Only flags gets bit 0 set and goes through updateChangedFlags; extraFlags reaches the
        // call as captured. With flags 4, the call receives updateChangedFlags(5).
        int deref = ComposerKt.updateChangedFlags(flags | 1);
        Composer composerState = (Composer) composer;
        // The two longs after the modifier are timeoutMs then pollMs, and durationMs comes after
        // size. Reordering these same-typed values here would still compile but would swap them
        // silently.
        G_2.g(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, composerState, deref, extraFlags);
        return Unit.INSTANCE;
    }
}
