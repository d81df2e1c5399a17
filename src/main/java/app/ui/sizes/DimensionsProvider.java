/*
 * Composable step that wraps the typography, colors and content in a mode-1 ThemedContentLambda.
 * It passes that wrapper together with the dimensions to Dimens.ProvideDimensions, so the
 * typography and theme steps run as content inside the dimensions call.
 */
package app.ui.sizes;

import content.ComposableContent;
import content.ComposableContents;
import core.UnitResult;
import functions.ComposableFunction2;
import runtime.ComposeContext;
import runtime.ComposeContextImpl;
import style.ThemeColors;
import style.ThemeTypography;

/**
 * Provides the dimensions around the content, which then gets the typography and the theme.
 */
public final class DimensionsProvider implements ComposableFunction2 {
    public final Dimensions dimensions;
    public final ThemeTypography typography;
    public final ThemeColors colors;
    public final ComposableContent content;

    public DimensionsProvider(Dimensions dimensions, ThemeTypography typography, ThemeColors colors, ComposableContent content) {
        this.dimensions = dimensions;
        this.typography = typography;
        this.colors = colors;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ComposeContext context = (ComposeContext) composer;
        ComposeContextImpl impl;
        // When the low two bits of changed equal 2 and the context reports it is skipping, the
        // whole group is skipped; because of the short-circuit &&, the cast to ComposeContextImpl
        // happens only once those bits match.
        if ((((Number) changed).intValue() & 3) == 2 && (impl = (ComposeContextImpl) context).isSkipping()) {
            impl.skipToGroupEnd();
        } else {
            // The (typography, colors, content) argument order selects mode 1 of
            // ThemedContentLambda.
            ComposableContent localData = ComposableContents.create(1253424825, new ThemedContentLambda(typography, colors, content), context);
            Dimens.ProvideDimensions(dimensions, localData, context, 48);
        }
        return UnitResult.INSTANCE;
    }
}
