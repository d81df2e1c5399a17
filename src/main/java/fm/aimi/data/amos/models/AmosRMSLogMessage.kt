package fm.aimi.data.amos.models

/**
 * Represents a message with Root Mean Square (RMS) data for various audio tracks.
 */
data class AmosRMSLogMessage(override val source: LogMessage<RmsLoggerMessagePayload>) : AmosMessage {
    /**
     * This list is built once on first use. It holds nine values at indices 0 to 8, in payload
     * order get0 to get8.
     */
    val rmsValues: List<Double> by lazy {
        source.payload.run {
            listOf(
                get0, get1, get2, get3, get4, get5, get6, get7, get8,
            )
        }
    }
    val beat by source.payload::beat

    /**
     * trackNumber must be between 0 and 8, or the list lookup throws.
     */
    operator fun get(track: AmosTrack): Double = rmsValues[track.trackNumber]
}
