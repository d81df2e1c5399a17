package app.player.ui2

import app.amos.mix.commitSectionChange
import app.amos.mix.extendSection
import app.amos.mix.increaseTrack

/**
 * Sends the selected track, or the current section when no track is selected, to the
 * repository, logs the matching analytics event and emits the resulting feedback state.
 */
public class TrackSectionAnalyticsJob(
    private val owner: PlaybackViewModel
) {
    /**
     * pendingCount is pre-incremented, so the first emitted state carries 1 and each later run
     * carries one more.
     */
    public suspend fun run() {
        val track = owner.selectedTrack.value
        // Falls back to an empty string when there is no current section, so the event is still
        // logged.
        val section = owner.currentSection.value?.message?.section ?: ""
        val experience = owner.currentExperience.value?.analyticsIdentifier() ?: ""

        if (track != null) {
            owner.amosApi.increaseTrack(track)
            owner.analytics.logGroupFeedback(experience, track.name)
            owner.emitState(
                TrackIncrease(track, ++owner.pendingCount)
            )
        } else {
            // The section is extended before the change is committed.
            owner.amosApi.extendSection()
            owner.amosApi.commitSectionChange()
            owner.analytics.logSectionFeedback(experience, section)
            owner.emitState(
                SectionLonger(++owner.pendingCount)
            )
        }
    }
}
