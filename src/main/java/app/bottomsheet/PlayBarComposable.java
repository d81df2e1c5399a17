/*
 * Composable body that builds the app scaffold around the play bar. It creates a sheet state that
 * starts closed and reads the current active value. It then turns four PlayerViewModel methods
 * into stored callbacks and passes all of these, with the caller's content, to AppScaffold. Each
 * callback is rebuilt only when the view model identity changes, so the same dispatcher objects
 * are handed on across recompositions.
 */
package app.bottomsheet;

import L9.n_2;

import O.k1_2;
import O.m0_2;
import O.m1_2;
import O.n0_2;
import O.s1;

import V.Y_2;
import V.r_2;

import app.experience2.PlayerViewModel;

import app.state.ContextBase;

import app.player.ui2.PlaybackViewModel;
import app.player.ui2.RecordingViewModel;

import app.actions.ActionDispatcher;

import app.sheet.BottomSheetManager;

import app.sleeptimer.SleepTimerViewModel;

import y9.A_2;

public final class PlayBarComposable implements n_2 {
    public final boolean disabled;
    public final PlayerViewModel playerViewModel;
    public final ContextBase context;
    public final PlaybackViewModel playbackViewModel;
    public final RecordingViewModel recordingViewModel;
    public final SleepTimerViewModel sleepTimerViewModel;
    public final BottomSheetManager bottomSheetManager;
    public final Y_2 activeState;
    public final d0.b_2 content;

    public PlayBarComposable(boolean disabled, PlayerViewModel playerViewModel, ContextBase context, PlaybackViewModel playbackViewModel, RecordingViewModel recordingViewModel, SleepTimerViewModel sleepTimerViewModel, BottomSheetManager bottomSheetManager, Y_2 activeState, d0.b_2 content) {
        this.disabled = disabled;
        this.playerViewModel = playerViewModel;
        this.context = context;
        this.playbackViewModel = playbackViewModel;
        this.recordingViewModel = recordingViewModel;
        this.sleepTimerViewModel = sleepTimerViewModel;
        this.bottomSheetManager = bottomSheetManager;
        this.activeState = activeState;
        this.content = content;
    }

    @Override
    public final Object invoke(Object $composer, Object p1) {
        V.n_2 composer = (V.n_2) $composer;
        // Skip recomposition when the inputs are unchanged
        if ((((Number) p1).intValue() & 3) == 2 && ((r_2) composer).x()) {
            ((r_2) composer).L();
            return A_2.a;
        }
        // n0_2.Closed and O.j.z are wrapped in m0_2 and passed with a new s1 to k1_2.d. The m1_2
        // it yields becomes AppScaffold's sheet state.
        m1_2 bottomSheetState = k1_2.d(new m0_2(n0_2.Closed, O.j.z), new s1(), composer, 0);
        // Read on every composition. This value becomes AppScaffold's active argument.
        boolean booleanValue = ((Boolean) this.activeState.getValue()).booleanValue();
        r_2 composer2 = (r_2) composer;
        // AppScaffold takes an enabled flag, so the captured disabled flag is inverted here.
        boolean enabled = !this.disabled;
        // Four blocks follow here with the same shape. A new ActionDispatcher is built and passed
        // to b0 only if h returns true for playerViewModel or G returned V.m_2.a. Otherwise the
        // object G returned is reused. Each block has its own key in R and closes with p(false).
        composer2.R(-1164088818);
        PlayerViewModel playerViewModel = this.playerViewModel;
        boolean changed = composer2.h(playerViewModel);
        Object rememberedValue = composer2.G();
        if (changed || rememberedValue == V.m_2.a) {
            // The method name and its JVM signature change from block to block, together with the
            // trailing number, which is 5 here and 6, 7 and 8 below.
            rememberedValue = new ActionDispatcher(0, playerViewModel, PlayerViewModel.class, "onPlayBarExperienceTapped", "onPlayBarExperienceTapped()V", 0, 5);
            composer2.b0(rememberedValue);
        }
        // The dispatcher is cast to R9.g_2 here and to L9.a_2 at the AppScaffold call, so
        // ActionDispatcher must satisfy both types.
        R9.g_2 onExperienceTap = (R9.g_2) rememberedValue;
        composer2.p(false);

        composer2.R(-1164086623);
        boolean changed2 = composer2.h(playerViewModel);
        Object rememberedValue2 = composer2.G();
        if (changed2 || rememberedValue2 == V.m_2.a) {
            rememberedValue2 = new ActionDispatcher(0, playerViewModel, PlayerViewModel.class, "onBackTapped", "onBackTapped()V", 0, 6);
            composer2.b0(rememberedValue2);
        }
        R9.g_2 onBackTap = (R9.g_2) rememberedValue2;
        composer2.p(false);

        composer2.R(-1164084699);
        boolean changed3 = composer2.h(playerViewModel);
        Object rememberedValue3 = composer2.G();
        if (changed3 || rememberedValue3 == V.m_2.a) {
            rememberedValue3 = new ActionDispatcher(0, playerViewModel, PlayerViewModel.class, "onSettingsTapped", "onSettingsTapped()V", 0, 7);
            composer2.b0(rememberedValue3);
        }
        R9.g_2 onSettingsTap = (R9.g_2) rememberedValue3;
        composer2.p(false);

        composer2.R(-1164082717);
        boolean changed4 = composer2.h(playerViewModel);
        Object rememberedValue4 = composer2.G();
        if (changed4 || rememberedValue4 == V.m_2.a) {
            rememberedValue4 = new ActionDispatcher(0, playerViewModel, PlayerViewModel.class, "onSearchTapped", "onSearchTapped()V", 0, 8);
            composer2.b0(rememberedValue4);
        }
        R9.g_2 onSearchTap = (R9.g_2) rememberedValue4;
        composer2.p(false);

        // The caller's content is wrapped in a kind-0 PlayBarContentLambda under key -730172919
        // before it reaches AppScaffold. The flag words 0 and 384 are passed as literals.
        AppScaffold.AppScaffold(this.context, bottomSheetState, this.playbackViewModel, this.recordingViewModel, this.sleepTimerViewModel, this.bottomSheetManager, booleanValue, enabled, (L9.a_2) onExperienceTap, (L9.a_2) onBackTap, (L9.a_2) onSettingsTap, (L9.a_2) onSearchTap, d0.c_2.c(-730172919, new PlayBarContentLambda(this.content, 0), composer2), composer2, 0, 384);
        return A_2.a;
    }
}
