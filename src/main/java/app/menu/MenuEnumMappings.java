/*
 * Builds, once at class load, a table that maps MenuState ordinals 0 and 1 to branch numbers 1 and
 * 2. Each store is guarded, so a missing constant leaves its slot at 0.
 */
package app.menu;

// ordinal-to-branch tables for switches over the menu enums
public abstract class MenuEnumMappings {
    public static final int[] $SwitchMap$app$menu$MenuState;

    static {
        // The array is sized by the current value count, so any ordinal not listed keeps 0.
        int[] stateMapping = new int[MenuState.values().length];
        try {
            stateMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] anchorMapping = new int[MenuAnchor.values().length];
        try {
            anchorMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            anchorMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            anchorMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$menu$MenuState = stateMapping;
    }
}
