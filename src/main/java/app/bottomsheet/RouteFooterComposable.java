/*
 * Composable body that draws the footer of the current route through G_2.f. Nothing is drawn when
 * the footer is hidden, when the route is null, or when the route has no footer. Otherwise it
 * builds two stored callbacks from the bottom sheet manager: a PlayBarActionLambda for the action
 * and an EventDispatcher for the value callback. Each is rebuilt only when the manager changes. It
 * passes these to G_2.f together with the enabled flag, the footer's gradient setting, the three
 * view models and onAction.
 */
package app.bottomsheet;

import L9.n_2;

import V.r_2;

import com.launchdarkly.sdk.android.G_2;

import app.license.ui.FooterModel;

import app.player.ui2.PlaybackViewModel;
import app.player.ui2.RecordingViewModel;

import app.sheet.BottomSheetManager;

import app.sleeptimer.SleepTimerViewModel;

import fm.aimi.android.app.navigation.Route;

import y9.A_2;

public final class RouteFooterComposable implements n_2 {
    public final boolean footerHidden;
    public final Route route;
    public final boolean enabled;
    public final PlaybackViewModel playbackViewModel;
    public final RecordingViewModel recordingViewModel;
    public final SleepTimerViewModel sleepTimerViewModel;
    public final BottomSheetManager bottomSheetManager;
    public final L9.a_2 onAction;

    public RouteFooterComposable(boolean footerHidden, Route route, boolean enabled, PlaybackViewModel playbackViewModel, RecordingViewModel recordingViewModel, SleepTimerViewModel sleepTimerViewModel, BottomSheetManager bottomSheetManager, L9.a_2 onAction) {
        this.footerHidden = footerHidden;
        this.route = route;
        this.enabled = enabled;
        this.playbackViewModel = playbackViewModel;
        this.recordingViewModel = recordingViewModel;
        this.sleepTimerViewModel = sleepTimerViewModel;
        this.bottomSheetManager = bottomSheetManager;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object $composer, Object p1) {
        V.n_2 composer = (V.n_2) $composer;
        // Skip recomposition when the inputs are unchanged
        if ((((Number) p1).intValue() & 3) == 2 && ((r_2) composer).x()) {
            ((r_2) composer).L();
        } else if (!this.footerHidden) {
            Route route = this.route;
            // A null route is treated as a route without a footer, so neither case draws anything.
            FooterModel footer = route != null ? route.getFooter() : null;
            if (footer != null) {
                r_2 composer2 = (r_2) composer;
                composer2.R(880159793);
                BottomSheetManager callbacks = this.bottomSheetManager;
                boolean changed = composer2.h(callbacks);
                Object rememberedValue = composer2.G();
                if (changed || rememberedValue == V.m_2.a) {
                    // Kind 3 falls to the default branch of PlayBarActionLambda, so this callback
                    // selects SheetAction.INSTANCE instead of dismissing the sheet.
                    rememberedValue = new PlayBarActionLambda(callbacks, 3);
                    composer2.b0(rememberedValue);
                }
                L9.a_2 callback = (L9.a_2) rememberedValue;
                composer2.p(false);

                composer2.R(880163321);
                boolean changed2 = composer2.h(callbacks);
                Object rememberedValue2 = composer2.G();
                if (changed2 || rememberedValue2 == V.m_2.a) {
                    // Built in the same way as the callback above, with kind 1, and cast to L9.k_2
                    // below.
                    rememberedValue2 = new EventDispatcher(callbacks, 1);
                    composer2.b0(rememberedValue2);
                }
                L9.k_2 valueCallback = (L9.k_2) rememberedValue2;
                composer2.p(false);

                // The bottom sheet manager reaches G_2.f only through the two callbacks built
                // above, never directly.
                G_2.f(this.enabled, footer.showGradient, this.playbackViewModel, this.recordingViewModel, this.sleepTimerViewModel, callback, this.onAction, valueCallback, composer2, 0);
            }
        }
        // Every path returns A_2.a, whether the body was skipped, hidden or drawn.
        return A_2.a;
    }
}
