/*
 * Builds a lookup table from Category ordinals to small case numbers once, when the class loads,
 * so a switch over a Category can index $SwitchMap$app$experience$Category by ordinal instead of
 * comparing constants.
 */
package app.experience3;

import app.experience.Category;
import app.model2.ViewType;

public abstract class CategoryOrdinalMap {
    public static final int[] $SwitchMap$app$experience$Category;
    
    // Switch tables indexed by enum ordinal
    static {
        // The table is sized to the current constant count, and slots not written below stay 0,
        // which matches no case label; for example ordinal 2 maps to case 1. Each write sits in
        // its own try, so a NoSuchFieldError skips only that one slot.
        final int[] $enumSwitchMapping$0 = new int[Category.values().length];
        try {
            $enumSwitchMapping$0[2] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            final Category category = Category.Aimi;
            $enumSwitchMapping$0[0] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            final Category category = Category.Aimi;
            $enumSwitchMapping$0[1] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            final Category category = Category.Aimi;
            $enumSwitchMapping$0[4] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            final Category category = Category.Aimi;
            $enumSwitchMapping$0[3] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$experience$Category = $enumSwitchMapping$0;
        final int[] $enumSwitchMapping$1 = new int[ViewType.values().length];
        try {
            $enumSwitchMapping$1[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            final ViewType viewType = ViewType.GridView;
            $enumSwitchMapping$1[1] = 2;
        } catch (NoSuchFieldError ignored) {}
    }
}
