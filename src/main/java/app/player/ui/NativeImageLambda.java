/*
 * Captures the arguments for one call to b_2.i and replays it on invoke with the given composer.
 * Unlike the other wrappers here, both flag words go through updateChangedFlags, and only the
 * first has bit 0 forced on.
 */
package app.player.ui;

import runtime.Composer;
import runtime.ComposerKt;

import functions.ActionCallback;

import ui.Modifier;

import functions.ComposableFunction2;

import lang.Unit;

/**
 * Recomposition lambda that calls the image composable with the captured arguments.
 */
public final class NativeImageLambda implements ComposableFunction2 {
    public final String url;
    public final String cacheKey;
    public final String mimeType;
    public final String path;

    public final Modifier state;
    public final ControlsOptions options;
    public final boolean enabled;
    public final ActionCallback onLoaded;
    public final ActionCallback onFailed;
    public final int flags;
    public final int extraFlags;

    public NativeImageLambda(String url, String cacheKey, String mimeType, String path, Modifier state, ControlsOptions options, boolean enabled, ActionCallback onLoaded, ActionCallback onFailed, int flags, int extraFlags) {
        this.url = url;
        this.cacheKey = cacheKey;
        this.mimeType = mimeType;
        this.path = path;
        this.state = state;
        this.options = options;
        this.enabled = enabled;
        this.onLoaded = onLoaded;
        this.onFailed = onFailed;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {

        ((Integer) changed).getClass();
        String arg0 = url;
        String arg1 = cacheKey;
        String arg2 = mimeType;
        ActionCallback arg3 = onLoaded;
        ActionCallback arg4 = onFailed;
        // For flags 2 and extraFlags 2, the call receives updateChangedFlags(3) and
        // updateChangedFlags(2).
        int deref = ComposerKt.updateChangedFlags(flags | 1);
        int deref2 = ComposerKt.updateChangedFlags(extraFlags);
        // Keep the four strings in the order url, cacheKey, mimeType, path, because the compiler
        // cannot catch a swap between same-typed String arguments. The same holds for onLoaded and
        // onFailed.
        com.facebook.imagepipeline.nativecode.b_2.i(arg0, arg1, arg2, path, state, options, enabled, arg3, arg4, (Composer) composer, deref, deref2);
        return Unit.INSTANCE;
    }
}
