/*
 * Replays one of two composable calls from captured arguments, chosen by kind. Kind 0 calls
 * ScreenContent, and any other kind calls TrackContent. In both cases the seven untyped slots, the
 * boolean and the content lambda are passed in slot order after casting, and bit 0 is set on the
 * flag word first.
 */
package app.bottomsheet;

import L9.n_2;
import L9.o_2;

import V.R0_2;

import app.content.ContentComposablesKt;

import app.experience2.PlayerViewModel;

import app.experience3.ExperienceViewModel;

import app.state.ContextBase;

import app.player.ui2.PlaybackViewModel;
import app.player.ui2.RecordingViewModel;
import app.player.ui2.TrackViewModel;

import app.sheet.BottomSheetManager;

import app.sleeptimer.SleepTimerViewModel;

import app.track.FormatKt;

import fm.aimi.data.amos.models.AmosTrack;

import u.e0_2;

import y9.A_2;

// Two composable lambdas share this class; each case casts the captured values to its own types.
public final class ScreenContentLambda implements n_2 {
    /**
     * The meaning of each slot depends on kind. A constructor call with values of the wrong type
     * fails only later, when invoke casts them.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final boolean flag;
    /**
     * Typed as o_2, but case 0 casts it to d0.b_2.
     */
    public final o_2 content;
    public final int changed;
    /**
     * 0 selects ScreenContent, and any other value selects TrackContent.
     */
    public final int kind;

    public ScreenContentLambda(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, boolean flag, o_2 content, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.flag = flag;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object $composer, Object p1) {
        switch (this.kind) {
        case 0:
            V.n_2 composer = (V.n_2) $composer;
            ((Integer) p1).intValue();
            // Bit 0 is set before the word goes through V.d_2.a0. For example, a stored 2 becomes
            // 3.
            int flags = V.d_2.a0(this.changed | 1);
            ContentComposablesKt.ScreenContent((ContextBase) this.first, (PlaybackViewModel) this.second, (PlayerViewModel) this.third, (RecordingViewModel) this.fourth, (SleepTimerViewModel) this.fifth, (BottomSheetManager) this.sixth, (ExperienceViewModel) this.seventh, this.flag, (d0.b_2) this.content, composer, flags);
            return A_2.a;
        default:
            V.n_2 composer2 = (V.n_2) $composer;
            ((Integer) p1).intValue();
            int flags2 = V.d_2.a0(this.changed | 1);
            boolean flag = this.flag;
            o_2 content = this.content;
            // For this branch the slots hold, in order, a TrackViewModel, a Double, an AmosTrack,
            // an R0_2, a gb.h_2, an e0_2 and a u.g_2.
            FormatKt.TrackContent((TrackViewModel) this.first, (Double) this.second, (AmosTrack) this.third, (R0_2) this.fourth, (gb.h_2) this.fifth, (e0_2) this.sixth, (u.g_2) this.seventh, flag, content, composer2, flags2);
            return A_2.a;
        }
    }
}
