/*
 * Holds every argument of one AppScaffold call, both flag words included, so the composer can run
 * that same call again later. invoke casts the composer, derives two flag values from the stored
 * words, and passes the stored fields to AppScaffold in the order they were captured. It then
 * returns A_2.a.
 */
package app.bottomsheet;

import L9.n_2;

import O.m1_2;

import app.state.ContextBase;

import app.player.ui2.PlaybackViewModel;
import app.player.ui2.RecordingViewModel;

import app.sheet.BottomSheetManager;

import app.sleeptimer.SleepTimerViewModel;

import y9.A_2;

public final class ContentWrapperLambda implements n_2 {
    public final ContextBase context;
    public final m1_2 sheetState;
    public final PlaybackViewModel playbackViewModel;
    public final RecordingViewModel recordingViewModel;
    public final SleepTimerViewModel sleepTimerViewModel;
    public final BottomSheetManager bottomSheetManager;
    public final boolean active;
    public final boolean enabled;
    public final L9.a_2 onExperienceTap;
    public final L9.a_2 onBackTap;
    public final L9.a_2 onSettingsTap;
    public final L9.a_2 onSearchTap;
    public final d0.b_2 content;
    /**
     * The flag words of the captured call. On replay, changed is used with bit 0 set and changed1
     * is used as it was stored.
     */
    public final int changed;
    public final int changed1;

    public ContentWrapperLambda(ContextBase context, m1_2 sheetState, PlaybackViewModel playbackViewModel, RecordingViewModel recordingViewModel, SleepTimerViewModel sleepTimerViewModel, BottomSheetManager bottomSheetManager, boolean active, boolean enabled, L9.a_2 onExperienceTap, L9.a_2 onBackTap, L9.a_2 onSettingsTap, L9.a_2 onSearchTap, d0.b_2 content, int changed, int changed1) {
        this.context = context;
        this.sheetState = sheetState;
        this.playbackViewModel = playbackViewModel;
        this.recordingViewModel = recordingViewModel;
        this.sleepTimerViewModel = sleepTimerViewModel;
        this.bottomSheetManager = bottomSheetManager;
        this.active = active;
        this.enabled = enabled;
        this.onExperienceTap = onExperienceTap;
        this.onBackTap = onBackTap;
        this.onSettingsTap = onSettingsTap;
        this.onSearchTap = onSearchTap;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object $composer, Object p1) {
        // The integer argument is unboxed on the next line and then discarded. Only the stored
        // flag words reach AppScaffold.
        V.n_2 composer = (V.n_2) $composer;
        ((Integer) p1).intValue();
        // Bit 0 is forced on before the word goes through V.d_2.a0. For example, a stored changed
        // of 4 becomes 5 here, and 5 stays 5.
        int flags = V.d_2.a0(this.changed | 1);
        // The second flag word goes through V.d_2.a0 without the extra bit.
        int flags1 = V.d_2.a0(this.changed1);
        AppScaffold.AppScaffold(this.context, this.sheetState, this.playbackViewModel, this.recordingViewModel, this.sleepTimerViewModel, this.bottomSheetManager, this.active, this.enabled, this.onExperienceTap, this.onBackTap, this.onSettingsTap, this.onSearchTap, this.content, composer, flags, flags1);
        return A_2.a;
    }
}
