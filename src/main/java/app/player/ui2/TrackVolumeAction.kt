/*
 * Wraps two track-volume actions in one () -> Any, picked by which public constructor built it:
 * the first makes a getter returning a Double, the second a setter returning Unit. Both use the
 * same private fields, whose meaning changes with mode. In the setter, muteFlag holds
 * volumeSource, mutedTracks holds isAdjusting, source holds the view model and volumeByTrack holds
 * the volume. The casts in invoke depend on that mapping.
 */
package app.player.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import fm.aimi.data.amos.models.AmosTrack

/**
 * Accessor that reads or writes track volume depending on mode.
 * Mode 0: getter (volume to show for the track, 0.0 while it is muted).
 * Mode 1: setter (applies the current volume as the track offset).
 */
internal class TrackVolumeAction private constructor(
    private val mode: Int,
    private val track: AmosTrack,
    private val muteFlag: MutableState<*>,
    private val mutedTracks: MutableState<*>,
    private val source: Any,
    private val volumeByTrack: State<*>,
) : () -> Any {
    // Getter: volume to show for the track
    constructor(
        track: AmosTrack,
        muteFlag: MutableState<Boolean>,
        mutedTracks: MutableState<Set<AmosTrack>>,
        volumeSource: MutableState<Double?>,
        volumeByTrack: MutableState<Map<AmosTrack, Double>>,
    ) : this(0, track, muteFlag, mutedTracks, volumeSource, volumeByTrack)

    // Setter: playing track offset
    constructor(
        viewModel: PlayerViewModel,
        track: AmosTrack,
        volume: State<Double>,
        volumeSource: MutableState<Double?>,
        isAdjusting: MutableState<Boolean>,
    ) : this(1, track, volumeSource, isAdjusting, viewModel, volume)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (mode) {
        0 -> {
            val t = track
            val sources = source as MutableState<Double?>
            // Muted tracks show 0.0 unless muteFlag is true. Otherwise volumeSource wins, then the
            // track's stored volume, then 1.0.
            if (muteFlag.value as Boolean || t !in (mutedTracks.value as Set<*>)) {
                sources.value ?: ((volumeByTrack.value as Map<*, *>)[t] as Double? ?: 1.0)
            } else {
                0.0
            }
        }
        else -> {
            val vol = (volumeByTrack.value as Number).toDouble()
            val t = track
            val vm = source as PlayerViewModel
            // A zero volume writes an offset only the first time, from 0.0 to 1.0, recording 1.0
            // and publishing the offset keys. A track already in trackOffsets is left as it is.
            if (vol == 0.0) {
                if (t !in vm.trackOffsets) {
                    vm.setTrackOffset(t, 0.0, 1.0)
                    val map = vm.trackOffsets.toMutableMap()
                    map[t] = 1.0
                    vm.trackOffsets = map
                    vm.pendingOffsets.value = map.keys
                }
            } else {
                vm.setTrackOffset(t, vol, vol)
            }
            val overrideState = muteFlag as MutableState<Double?>
            val override_ = overrideState.value
            // Only an override of exactly 0.0 is cleared, so a pending nonzero value survives.
            if (override_ != null && override_ == 0.0) {
                overrideState.value = null
            }
            (mutedTracks as MutableState<Boolean>).value = false
            Unit
        }
    }
}
