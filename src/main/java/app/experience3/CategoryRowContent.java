/*
 * Packages the arguments of one experience row into a two-argument composable callback, so the
 * runtime can call it again later with a fresh Composer and re-render the same row. The
 * constructor that was used fixes which renderer invoke forwards to. Each call rebuilds the change
 * flags from the stored value and passes everything else through unchanged.
 */
package app.experience3;

import runtime.Composer;
import runtime.ComposerFlags;

import functions.ComposableFunction2;
import functions.ActionCallback;
import functions.ValueCallback;

import app.experience4.ExperienceState;

import core.Unit;

import app.graphql.ComposeUtils;

public final class CategoryRowContent implements ComposableFunction2 {
    // Selects which composable invoke renders
    public final int variant;
    /**
     * These change bits are captured when the callback is created, and invoke reuses them on every
     * later call.
     */
    public final int $$changed;
    public final Modifier modifier;
    public final float weight;
    public final ActionCallback action;
    public final ValueCallback onClick;
    public final ValueCallback onLongClick;
    public final ValueCallback onFocus;
    public final ExperienceState colors;

    /**
     * Fixes variant 0, which renders through renderExperienceItem; here colors is the
     * second-to-last parameter.
     */
    public CategoryRowContent(final Modifier modifier, final float weight, final ActionCallback action, final ValueCallback onClick, final ValueCallback onLongClick, final ValueCallback onFocus, final ExperienceState colors, final int $$changed) {
        this.variant = 0;
        this.modifier = modifier;
        this.weight = weight;
        this.action = action;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
        this.colors = colors;
        this.$$changed = $$changed;
    }

    /**
     * Fixes variant 1, which renders through renderExperienceContent; the fields are the same but
     * colors is the second parameter, so callers must pick the overload by argument order.
     */
    public CategoryRowContent(final Modifier modifier, final ExperienceState colors, final float weight, final ActionCallback action, final ValueCallback onClick, final ValueCallback onLongClick, final ValueCallback onFocus, final int $$changed) {
        this.variant = 1;
        this.modifier = modifier;
        this.colors = colors;
        this.weight = weight;
        this.action = action;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.variant) {
            case 0: {
                // The second argument is cast to Integer only as a check: its value is dropped, a
                // non-Integer throws ClassCastException and a null throws NullPointerException.
                final Composer composer = (Composer)o;
                ((Integer)o2).getClass();
                // Bit 0 is forced on before normalizing, so stored flags 0x6 enter changedFlags as
                // 0x7.
                final int $$changed = ComposerFlags.changedFlags(this.$$changed | 0x1);
                final ValueCallback onFocus = this.onFocus;
                final ExperienceState colors = this.colors;
                final Modifier modifier = this.modifier;
                ComposeUtils.renderExperienceItem(this.weight, $$changed, this.action, this.onClick, this.onLongClick, onFocus, composer, modifier, colors);
                return Unit.INSTANCE;
            }
            // Any variant other than 0 lands here, and only the second constructor sets one.
            default: {
                final Composer composer = (Composer)o;
                ((Integer)o2).getClass();
                final int $$changed = ComposerFlags.changedFlags(this.$$changed | 0x1);
                final ValueCallback onFocus = this.onFocus;
                final ExperienceState colors = this.colors;
                final Modifier modifier = this.modifier;
                ComposeUtils.renderExperienceContent(this.weight, $$changed, this.action, this.onClick, this.onLongClick, onFocus, composer, modifier, colors);
                return Unit.INSTANCE;
            }
        }
    }
}
