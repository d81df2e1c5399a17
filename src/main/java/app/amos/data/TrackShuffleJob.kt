/*
 * Packs the set's track numbers into one bit mask, logs it in binary and hands it to the native
 * shuffleTracks.
 */
package app.amos.data

import timber.log.Timber
import fm.aimi.data.amos.models.AmosTrack
import fm.aimi.data.amos.models.trackNumber

class TrackShuffleJob(
    private val tracks: Set<AmosTrack>,
    private val trackEntries: AmosPlayerRepository,
) {
    suspend operator fun invoke() {
        var mask = 0
        // Tracks 0, 2 and 3 give 1 + 4 + 8 = 13, which is logged as 1101, and an empty set gives
        // 0. Int shl uses only the low five bits of the count, so only numbers 0 to 31 get
        // distinct bits.
        tracks.forEach { mask = mask or (1 shl it.trackNumber) }
        // Binary form of the mask; the result is not used.
        Integer.toString(mask, 2)
        Timber.d("shuffle tracks %s", Integer.toString(mask, 2))
        trackEntries.amosNative.shuffleTracks(mask)
    }
}
