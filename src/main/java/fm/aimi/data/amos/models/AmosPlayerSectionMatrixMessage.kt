package fm.aimi.data.amos.models

/**
 * Represents a message with information about a section and its section matrix.
 */
data class AmosPlayerSectionMatrixMessage(override val source: LogMessage<PlayerSectionMatrixMessagePayload>) :
    AmosMessage {
    /**
     * Each property reads straight from source.payload through delegation.
     */
    val duration by source.payload::duration
    val matrix by source.payload::matrix
    val section by source.payload::section
    val startBeat by source.payload::startBeat
}
