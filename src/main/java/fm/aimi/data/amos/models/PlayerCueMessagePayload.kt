/*
 * Carries one log message payload of track, timing and audio values, and is usable wherever a
 * LogMessagePayload is expected.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless every key, spelled exactly as the property
 * names, is present.
 */
@Serializable
data class PlayerCueMessagePayload(
    val track: String,
    val beat: Double,
    val themeid: Int,
    val fileid: Int,
    val bpm: Double,
    val pitch: Double,
    val gain: Double,
    val offset: Double,
    val start: Double,
    val end: Double,
    val themeLength: Double,
    val name: String,
    val variationLength: Double,
    val variationid: Int,
    val count: Int,
    val key: String

) : LogMessagePayload
