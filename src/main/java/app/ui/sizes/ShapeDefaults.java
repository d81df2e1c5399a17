package app.ui.sizes;

import shape.CornerShapes;
import style.ThemeShapes;

/**
 * Default shapes handed to the theme.
 */
public abstract class ShapeDefaults {
    /**
     * This is a single instance shared by every mode-0 call, with corner radii 5, 10 and 1000.
     */
    public static final ThemeShapes defaultShapes = new ThemeShapes(CornerShapes.rounded(5), CornerShapes.rounded(10), CornerShapes.rounded(1000));
}
