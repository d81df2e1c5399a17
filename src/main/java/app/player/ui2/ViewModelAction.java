/*
 * No-argument action tied to a PlayerViewModel, which both branches cast to PlaybackViewModel.
 * targetId 0 clears the current track, first resetting track offsets if a track is soloed. Any
 * other targetId launches AnalyticsTrackSender in the view model's scope. Either way it returns
 * Unit.
 */
package app.player.ui2;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ViewModelAction implements Function0 {
    public final int targetId;
    public final PlayerViewModel owner;

    public ViewModelAction(PlayerViewModel owner, int targetId) {
        this.targetId = targetId;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.targetId) {

            case 0: {
                PlaybackViewModel viewModel = (PlaybackViewModel) this.owner;
                SoloedTrack soloed = (SoloedTrack) viewModel.selectedTrackState.getValue();

                // Offsets are reset only while some track is soloed, and the reset happens before
                // the current track is cleared.
                if (soloed.currentlySoloed != null) {
                    viewModel.resetTrackOffsets();
                }

                // The current track is nulled whether or not a track was soloed.
                viewModel.getCurrentTrack().setValue(null);
                break;
            }

            default: {
                PlaybackViewModel viewModel = (PlaybackViewModel) this.owner;

                // launch returns at once without waiting for the sender. The job belongs to the
                // view model scope, so it is cancelled when that scope is.
                BuildersKt.launch(
                        ViewModelKt.getViewModelScope(viewModel),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new AnalyticsTrackSender(viewModel, null)
                );
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
