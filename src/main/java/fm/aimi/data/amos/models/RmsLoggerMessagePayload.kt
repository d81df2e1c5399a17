package fm.aimi.data.amos.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload of "rms.logger": the beat and the RMS level of each track, keyed by track number
 * ("0" to "8", see [AmosTrack]).
 */
@Serializable
data class RmsLoggerMessagePayload(
    val beat: Double,
    @SerialName("0") val get0: Double,
    @SerialName("1") val get1: Double,
    @SerialName("2") val get2: Double,
    @SerialName("3") val get3: Double,
    @SerialName("4") val get4: Double,
    @SerialName("5") val get5: Double,
    @SerialName("6") val get6: Double,
    @SerialName("7") val get7: Double,
    @SerialName("8") val get8: Double,
) : LogMessagePayload
