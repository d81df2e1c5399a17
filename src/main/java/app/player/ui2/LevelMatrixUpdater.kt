/*
 * Updates smoothed per-track volumes from one RMS log message, optionally after waiting out a
 * pending section delay, then emits the same mutated levels object once.
 */
package app.player.ui2

import fm.aimi.data.amos.models.AmosPlayerSectionMatrixMessage
import fm.aimi.data.amos.models.AmosRMSLogMessage
import fm.aimi.data.amos.models.AmosTrack
import app.amos.data.ScoreStampedMessage
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun LevelMatrixUpdater(
    levels: TrackLevels,
    sectionRef: Ref.ObjectRef<AmosPlayerSectionMatrixMessage?>,
    currentTrackRef: Ref.ObjectRef<AmosTrack?>,
    playbackViewModel: PlaybackViewModel,
    m: ScoreStampedMessage,
    matrixMessage: AmosRMSLogMessage,
    collector: FlowCollector<TrackLevels>
) {
    // Hold the update back while a delay is pending for the current section
    val pendingDelay = PlaybackViewModel.pendingSectionDelay(sectionRef, currentTrackRef, playbackViewModel)
    if (pendingDelay != null) {
        delay(pendingDelay.delayMillis)
    }
    val secBeat = (m.payload as AmosPlayerSectionMatrixMessage).startBeat
    val secLength = (m.payload as AmosPlayerSectionMatrixMessage).duration
    val midiPos = matrixMessage.beat
    for (track in AmosTrack.entries) {
        val rmsDbRaw = matrixMessage.get(track).toFloat()
        // Converts raw RMS to decibels, clamps the result to -120..0 dB and scales it to 0..1. For
        // example, 0.01 gives -40 dB, so 80/120 ≈ 0.67, while 0 gives negative infinity and clamps
        // to 0.
        val rmsDbNorm = (max(min(kotlin.math.log10(rmsDbRaw) * 20.0 + 120.0, 120.0), 0.0) / 120.0).toFloat()
        val level = levels.tracks[track.ordinal]
        val dampingFactor = 0.3f
        val targetValue = rmsDbNorm
        val volume = level.volume
        // Exponential smoothing that keeps 30% of the old volume: moving from 0.5 toward 0.67
        // gives 0.15 + 0.47 = 0.62.
        val newValue = volume * dampingFactor + targetValue * (1 - dampingFactor)
        level.volume = newValue
    }
    collector.emit(levels)
}
