/*
 * Holds every argument of ExperienceScreens.experienceList so the list screen can be re-invoked as
 * a two-argument composable given only a new Composer. invoke changes nothing except the two flag
 * words. It then forwards the captured list, scroll state, styling, category and callbacks in the
 * callee's parameter order.
 */
package app.experience3;

import runtime.Composer;
import runtime.ComposerFlags;
import runtime.MutableState;
import runtime.Typography;

import lists.ListScrollState;

import palette.Colors;

import functions.ComposableFunction2;
import functions.ActionCallback;
import functions.ValueCallback;

import app.experience.Category;

import core.Unit;

import screens.ExperienceScreens;

import java.util.List;

public final class ListContent implements ComposableFunction2 {
    public final Modifier modifier;
    public final List items;
    public final ListScrollState listState;
    public final Colors colors;
    public final Typography typography;
    public final MutableState itemsState;
    public final float fraction;
    public final Category category;
    public final ActionCallback onClick;
    public final ValueCallback content;
    public final ValueCallback footer;
    public final int flags;
    public final int flags2;

    public ListContent(final Modifier modifier, final List items, final ListScrollState listState, final Colors colors, final Typography typography, final MutableState itemsState, final float fraction, final Category category, final ActionCallback onClick, final ValueCallback content, final ValueCallback footer, final int flags, final int flags2) {
        this.modifier = modifier;
        this.items = items;
        this.listState = listState;
        this.colors = colors;
        this.typography = typography;
        this.itemsState = itemsState;
        this.fraction = fraction;
        this.category = category;
        this.onClick = onClick;
        this.content = content;
        this.footer = footer;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(final Object modifier, final Object o) {
        // Despite its name, the first parameter must be the Composer; the second is type-checked
        // as an Integer and then discarded.
        final Composer composer = (Composer)modifier;
        ((Integer)o).getClass();
        // Bit 0 is forced on in the first flag word only, for example 0x20 becomes 0x21; flags2 is
        // normalized unchanged.
        final int n = ComposerFlags.changedFlags(this.flags | 0x1);
        final int n2 = ComposerFlags.changedFlags(this.flags2);
        final List items = this.items;
        // Argument order must match experienceList exactly, with the composer placed before the
        // two normalized flag words.
        ExperienceScreens.experienceList(this.modifier, items, this.listState, this.colors, this.typography, this.itemsState, this.fraction, this.category, this.onClick, this.content, this.footer, composer, n, n2);
        return Unit.INSTANCE;
    }
}
