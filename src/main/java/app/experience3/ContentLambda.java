/*
 * Captures every argument of ExperienceScreens.experienceContent so the call can be replayed as a
 * two-argument composable. invoke receives only the Composer and an unused integer, then forwards
 * the stored modifier, state, items, styling, callbacks and both flag words. Nothing is computed
 * here beyond adjusting the flags, so the rendered screen depends only on the values captured at
 * construction.
 */
package app.experience3;

import runtime.Composer;
import runtime.ComposerFlags;
import runtime.MutableState;
import runtime.Typography;

import functions.ComposableFunction2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.experience4.ExperienceState;

import core.Unit;

import palette.Colors;

import screens.ExperienceScreens;

import shapes.Shape;

import java.util.List;

public final class ContentLambda implements ComposableFunction2 {
    public final Modifier modifier;
    public final ExperienceState state;
    public final List items;
    public final MutableState colors;
    public final Typography typography;
    public final Shape shape;
    public final Colors palette;
    public final float scale;
    public final boolean enabled;
    public final Function0<Object> onClick;
    public final Function1<Object, Object> onItem;
    public final Function1<Object, Object> content;
    public final Function1<Object, Object> footer;
    public final int flags;
    public final int flags2;

    public ContentLambda(final Modifier modifier, final ExperienceState state, final List items, final MutableState colors, final Typography typography, final Shape shape, final Colors palette, final float scale, final boolean enabled, final Function0<Object> onClick, final Function1<Object, Object> onItem, final Function1<Object, Object> content, final Function1<Object, Object> footer, final int flags, final int flags2) {
        this.modifier = modifier;
        this.state = state;
        this.items = items;
        this.colors = colors;
        this.typography = typography;
        this.shape = shape;
        this.palette = palette;
        this.scale = scale;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onItem = onItem;
        this.content = content;
        this.footer = footer;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(final Object modifier, final Object o) {
        // Despite its parameter name, the first argument must be the Composer. The second is cast
        // to Integer only as a type check and is otherwise ignored.
        final Composer composer = (Composer)modifier;
        ((Integer)o).getClass();
        // Only the first flag word gets bit 0 forced on before normalizing, for example 0x10
        // becomes 0x11; the second word is normalized as stored.
        final int n = ComposerFlags.changedFlags(this.flags | 0x1);
        final int n2 = ComposerFlags.changedFlags(this.flags2);
        final List items = this.items;
        // The argument order must match experienceContent's parameter list exactly, with the
        // composer followed by the two normalized flag words.
        ExperienceScreens.experienceContent(this.modifier, this.state, items, this.colors, this.typography, this.shape, this.palette, this.scale, this.enabled, this.onClick, this.onItem, this.content, this.footer, composer, n, n2);
        return Unit.INSTANCE;
    }
}
