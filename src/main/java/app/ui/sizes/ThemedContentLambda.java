/*
 * One composable step class with two behaviours, chosen by a mode field that only the constructor
 * sets. DimensionsProvider builds the mode-1 form, which creates a mode-0 instance of this same
 * class as its inner content. Mode 0 wraps the caller's content in ComposeLambda(3, content)
 * before handing it on. Both modes first skip the whole group when the low two bits of changed
 * equal 2 and the context is skipping.
 */
package app.ui.sizes;

import app.actions.ComposeLambda;
import content.ComposableContent;
import content.ComposableContents;
import core.UnitResult;
import functions.ComposableFunction2;
import runtime.ComposeContext;
import runtime.ComposeContextImpl;
import style.ThemeColors;
import style.ThemeShapes;
import style.ThemeTypography;
import theming.ThemeHost;

/**
 * Mode 0 hands the content to the theme host with the colors, typography and default shapes;
 * mode 1 provides the typography first and then runs mode 0 inside it.
 */
public final class ThemedContentLambda implements ComposableFunction2 {
    public final int mode;
    public final ThemeTypography typography;
    public final ThemeColors colors;
    public final ComposableContent content;

    /**
     * The two constructors differ only by parameter order: (colors, typography, content) gives
     * mode 0 and (typography, colors, content) gives mode 1, so swapping the first two arguments
     * changes which step runs.
     */
    public ThemedContentLambda(ThemeColors colors, ThemeTypography typography, ComposableContent content) {
        mode = 0;
        this.colors = colors;
        this.typography = typography;
        this.content = content;
    }

    public ThemedContentLambda(ThemeTypography typography, ThemeColors colors, ComposableContent content) {
        mode = 1;
        this.typography = typography;
        this.colors = colors;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Any mode other than 0 takes the default branch; the constructors only ever set 0 or 1.
        switch (mode) {
            case 0:
                {
                    ComposeContext context = (ComposeContext) composer;
                    ComposeContextImpl impl;
                    if ((((Number) changed).intValue() & 3) == 2 && (impl = (ComposeContextImpl) context).isSkipping()) {
                        impl.skipToGroupEnd();
                    } else {
                        ThemeShapes shapes = ShapeDefaults.defaultShapes;
                        ComposableContent themed = ComposableContents.create(1136324009, new ComposeLambda(3, content), context);
                        ThemeHost.apply(this.colors, this.typography, shapes, themed, context, 3456);
                    }
                    return UnitResult.INSTANCE;
                }
            default:
                {
                    ComposeContext context = (ComposeContext) composer;
                    ComposeContextImpl impl;
                    if ((((Number) changed).intValue() & 3) == 2 && (impl = (ComposeContextImpl) context).isSkipping()) {
                        impl.skipToGroupEnd();
                    } else {
                        ThemeColors colors = this.colors;
                        ThemeTypography typography = this.typography;
                        // Builds the mode-0 instance with the (colors, typography, content) order
                        // and hands it as the content of TypographyLocal.ProvideTypography, so the
                        // theme host call runs inside the typography call.
                        TypographyLocal.ProvideTypography(typography, ComposableContents.create(750142421, new ThemedContentLambda(colors, typography, content), context), context, 48);
                    }
                    return UnitResult.INSTANCE;
                }
        }
    }
}
