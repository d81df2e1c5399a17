/*
 * Converts in both directions between AmosTrack entries and their integer track numbers.
 */
@file:JvmName("AmosTrackKt")

package fm.aimi.data.amos.models

/**
 * Searches the entries in order; a number no entry holds, such as 7, returns null.
 */
fun amosTrackFromTrackNumber(trackNumber: Int): AmosTrack? {
    return AmosTrack.entries.find { it.trackNumber == trackNumber }
}

val AmosTrack.trackNumber: Int
    get() = internalTrackNum
