/*
 * Builds the default menu item spacing and modifier once at class load. The modifier layers
 * MenuItemMeasure's layout and MenuItemSemantics' semantics onto an empty modifier, then applies
 * itemSpacing.
 */
package app.menu;

import semantics.Semantics;

import ui.Modifier;
import ui.Modifiers;

public abstract class MenuDefaults {
    public static final float itemSpacing;
    public static final Modifier itemModifier;

    static {
        itemSpacing = 10;
        itemModifier = androidx.compose.foundation.layout.a_2.l(Semantics.apply(androidx.compose.ui.layout.a_2.b(Modifiers.EMPTY, MenuItemMeasure.INSTANCE), true,
                MenuItemSemantics.INSTANCE), itemSpacing, 0.0F, 2);
    }
}
