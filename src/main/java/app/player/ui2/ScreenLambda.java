/*
 * Composable lambda that renders one of three screens chosen by kind: 0 draws a track sheet, 1
 * draws the player content, and any other value renders an experience list. Its seven untyped
 * slots and overlay hold what that screen needs, and invoke casts them back according to kind. The
 * slot layout given at construction must therefore match the kind, or invoke throws
 * ClassCastException. Each branch ORs bit 1 into the captured changed flags through
 * updateChangedFlags before the call.
 */
package app.player.ui2;

import functions.ActionCallback;
import functions.ComposableFunction2;
import functions.SheetContent;
import functions.ValueCallback;
import format.FormatKt;
import composition.Composer;
import composition.ComposerKt;
import app.license.ui.LicenseStateOwner;
import runtime.PlayerOverlay;
import runtime.Unit;
import app.experience4.ExperienceViewModel;
import app.experience.search.SearchResults;
import grid.GridState;
import providers.CoroutineContextProvider;
import modifier.Modifier;
import useraccount.UserAccountViewModel;
import app.sleeptimer.SleepTimerViewModel;
import app.graphql.ComposeUtils;
import layout.LayoutPadding;
import layout.LayoutScope;
import fm.aimi.data.amos.models.AmosTrack;

import java.util.List;

public final class ScreenLambda implements ComposableFunction2 {

    /**
     * The first constructor sets this to 1; the second takes kind as its last argument.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public final Object seventh;
    /**
     * Cast to ActionCallback for kinds 0 and 1, and to ValueCallback by the list branch.
     */
    public final PlayerOverlay overlay;
    public final int changed;

    public ScreenLambda(PlayerViewModel viewModel, SleepTimerViewModel stViewModel,
                        RecordingHost componentHost,
                        UserAccountViewModel accountViewModel,
                        LicenseStateOwner licenseState,
                        ActionCallback stopCallback, ActionCallback reportCallback,
                        ValueCallback openAuthCallback, int changed) {
        // The player view model goes into second and the sleep timer model into first, which is
        // the order case 1 reads them back in.
        kind = 1;
        second = viewModel;
        first = stViewModel;
        third = componentHost;
        fourth = accountViewModel;
        fifth = licenseState;
        overlay = stopCallback;
        sixth = reportCallback;
        seventh = openAuthCallback;
        this.changed = changed;
    }

    /**
     * Slots fill first through seventh in argument order. Kind 0 reads them as a track sheet, 1 as
     * player content, and anything else as an experience list.
     */
    public ScreenLambda(Object experienceTiles, Object id, Object componentViewModel,
                        Object searchResults, Object propsProvider, Object optOutViewModel,
                        PlayerOverlay playerOverlay, Object valueCallback, int i, int kind) {
        this.kind = kind;
        first = experienceTiles;
        second = id;
        third = componentViewModel;
        fourth = searchResults;
        fifth = propsProvider;
        sixth = optOutViewModel;
        overlay = playerOverlay;
        seventh = valueCallback;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composer, Object changedMask) {
        Composer c;
        switch (kind) {
            default:
                c = (Composer) composer;
                ((Integer) changedMask).getClass();
                int changedState = ComposerKt.updateChangedFlags(changed | 1);
                // The list branch casts first to a List, second to a String, fifth to a GridState
                // and overlay to a ValueCallback.
                ComposeUtils.renderExperienceList(
                        (List) first,
                        (String) second,
                        (ExperienceViewModel) third,
                        (SearchResults) fourth,
                        (GridState) fifth,
                        (ValueCallback) sixth,
                        (ValueCallback) overlay,
                        (ValueCallback) seventh,
                        c,
                        changedState
                );
                return Unit.INSTANCE;

            case 1:
                c = (Composer) composer;
                ((Integer) changedMask).intValue();
                int i = ComposerKt.updateChangedFlags(
                        this.changed | 1
                );
              PlayerScreens.PlayerContent(
                        (PlayerViewModel) second,  // viewModel
                        (SleepTimerViewModel) first,  // stViewModel
                        (RecordingHost) third,  // componentHost
                        (UserAccountViewModel) fourth,  // accountViewModel
                        (LicenseStateOwner) fifth,  // licenseState
                        (ActionCallback) overlay,
                        (ActionCallback) sixth,  // reportCallback
                        (ValueCallback) seventh,  // openAuthCallback
                        c,  // Composer
                        i  // changed
                );
                return Unit.INSTANCE;


            case 0:
                c = (Composer) composer;
                ((Integer) changedMask).getClass();
                int i0 = ComposerKt.updateChangedFlags(changed | 1);
                // The track sheet reads first as the AmosTrack, second as the PlayerViewModel and
                // seventh as the Modifier.
                FormatKt.TrackSheet((AmosTrack) first,
                        (PlayerViewModel) second,
                        (CoroutineContextProvider) third,
                        (SheetContent) fourth,
                        (LayoutScope) fifth,
                        (LayoutPadding) sixth,
                        (ActionCallback) overlay,
                        (Modifier) seventh,
                        c, i0);
                return Unit.INSTANCE;
        }
    }

}
