package app.player.ui2

import fm.aimi.data.amos.models.AmosTrack

/**
 * Toggle handler that controls per-track activity state.
 * Mode 0: true resets track offsets, false reports the track as selected.
 * Mode 1: true restores the track's stored offset (1.0 when it is missing
 *          or at most 0.1); false fades the track out and remembers its
 *          current volume.
 */
internal class TrackToggleHandler(
    private val mode: Int,
    private val viewModel: PlayerViewModel,
    private val track: AmosTrack,
) : (Boolean) -> Unit {
    override fun invoke(isActive: Boolean) {
        when (mode) {
            0 -> {
                if (isActive) viewModel.resetTrackOffsets()
                else viewModel.reportTrackSelected(track)
            }
            else -> {
                val vm = viewModel
                val t = track
                if (isActive) {
                    // Stored offsets at or below 0.1 count as missing and restore to 1.0. For
                    // example, 0.05 becomes 1.0 while 0.6 stays 0.6.
                    val current = vm.trackOffsets[t]?.let { if (it > 0.1) it else null } ?: 1.0
                    if (current == 0.0) {
                        if (t !in vm.trackOffsets) {
                            vm.setTrackOffset(t, 0.0, 1.0)
                            val map = vm.trackOffsets.toMutableMap()
                            map[t] = 1.0
                            vm.trackOffsets = map
                            vm.pendingOffsets.value = map.keys
                        }
                    } else {
                        vm.setTrackOffset(t, current, current)
                    }
                } else {
                    // Fading out remembers the current volume as the track's offset, using 1.0
                    // when it is unknown. This happens only when no offset exists yet, so a track
                    // already faded keeps its first remembered value.
                    val currentVolume = vm.volumeByTrack.value[t] ?: 1.0
                    if (t !in vm.trackOffsets) {
                        vm.setTrackOffset(t, 0.0, currentVolume)
                        val map = vm.trackOffsets.toMutableMap()
                        map[t] = currentVolume
                        vm.trackOffsets = map
                        vm.pendingOffsets.value = map.keys
                    }
                }
            }
        }
    }
}
