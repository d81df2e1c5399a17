/*
 * Stateless composable body shared as one singleton, used for the share control. Unless Compose
 * allows skipping, it loads a painter, reads the current Dimensions from LocalDimensions and
 * passes these, the "Share" label and AppColors.background to S.C_2.a.
 */
package app.player.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import theme.AppColors;
import app.ui.sizes.Dimens;
import app.ui.sizes.Dimensions;

public final class ShareButtonContent implements Function2 {
    public static final ShareButtonContent INSTANCE = new ShareButtonContent();

    public ShareButtonContent() {
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ComposerImpl composer1;

        // Skip when nothing changed and the composer allows skipping
        if ((((Number) i).intValue() & 3) == 2 && (composer1 = (ComposerImpl) composer2).getSkipping()) {
            composer1.skipToGroupEnd();
        } else {
            Painter painter = x0.c_2.I(2131230983, 6, composer2);

            long background = AppColors.background;
            Modifier.Companion companion = Modifier.Companion;
            ComposerImpl composer3 = (ComposerImpl) composer2;
            // The replace group brackets the read of LocalDimensions, so the composition-local
            // lookup gets its own group. The start and end calls must stay paired around consume.
            composer3.startReplaceGroup(1141736388);
            Dimensions dimensions = (Dimensions) composer3.consume(Dimens.LocalDimensions);
            composer3.endReplaceGroup();

            // The modifier is derived from dimensions.xLarge, so the control's size follows the
            // Dimensions currently provided rather than a fixed value.
            S.C_2.a(
                    painter,
                    "Share",
                    androidx.compose.foundation.layout.c_2.j(companion, dimensions.xLarge),
                    background,
                    composer2,
                    3120,
                    0
            );
        }

        return Unit.INSTANCE;
    }
}
