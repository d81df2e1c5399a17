package fm.aimi.data.amos.models

/**
 * Represents a message with information about the next section that will be played.
 */
data class AmosPlayerNextSectionMessage(override val source: LogMessage<PlayerSectionUpcomingMessagePayload>) :
    AmosMessage {
    /**
     * These properties are delegated, so each read goes to the payload.
     */
    val beat by source.payload::beat
    val duration by source.payload::duration
    val section by source.payload::section
}
