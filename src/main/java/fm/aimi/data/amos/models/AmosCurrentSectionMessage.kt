/*
 * Wraps a player section log message; duration, beat and section are read from its payload on each
 * access and nothing is stored.
 */
package fm.aimi.data.amos.models

@JvmInline
value class AmosCurrentSectionMessage(override val source: LogMessage<PlayerSectionMessagePayload>) : AmosMessage {
    val duration get() = source.payload.duration
    val beat get() = source.payload.beat
    val section get() = source.payload.section
}
