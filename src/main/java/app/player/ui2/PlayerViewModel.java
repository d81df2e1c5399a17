package app.player.ui2;

import app.model2.Experience;
import fm.aimi.android.app.media.MediaClient;
import fm.aimi.data.amos.models.AmosTrack;
import java.util.Map;
import java.util.Set;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * What the player's screens and handlers use of the playback view model.
 */
public interface PlayerViewModel {
    MediaClient getMediaClient();

    StateFlow<Experience> getCurrentExperience();

    /** The selected track, null when none is. */
    MutableStateFlow<AmosTrack> getCurrentTrack();

    /** Live level of each track. */
    StateFlow<Map<AmosTrack, Double>> getVolumeByTrack();

    /** Levels set by hand that mask the engine's levels. */
    Map<AmosTrack, Double> getTrackOffsets();

    void setTrackOffsets(Map<AmosTrack, Double> offsets);

    /** The tracks whose level is set by hand. */
    MutableStateFlow<Set<AmosTrack>> getPendingOffsets();

    /** Feedback events the player shows a message for. */
    MutableSharedFlow<PlayerEvent> getEvents();

    int getEventCounter();

    void setEventCounter(int counter);

    void selectTrack(AmosTrack track, boolean keepCurrent);

    /** Solos the track the user picked. */
    void reportTrackSelected(AmosTrack track);

    void resetTrackOffsets();

    void setTrackOffset(AmosTrack track, double value, double referenceValue);

    void onPlayButtonTap();

    /** Each track's mix weight (a missing track is at full weight). */
    Flow<Map<AmosTrack, Double>> getTrackProgress();

    /** A tap on a track's bubble. */
    void onTrackClick(AmosTrack track);

    /** A long press on a track's bubble. */
    void onTrackLongClick(AmosTrack track);

    /** The experience the info sheet shows: the one playing. */
    default StateFlow<Experience> getInfoState() {
        return getCurrentExperience();
    }
}
