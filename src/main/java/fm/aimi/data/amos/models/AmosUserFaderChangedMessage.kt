/*
 * Reads a fader-change log message's payload fields anew on each property access.
 */
package fm.aimi.data.amos.models

@JvmInline
value class AmosUserFaderChangedMessage(override val source: LogMessage<UserFaderChangedMessagePayload>) : AmosMessage {
    val group: String
        get() = source.payload.group
    val track: AmosTrack
        get() = amosTrackFromTrackNumber(source.payload.track)!!
    val value: Double
        get() = source.payload.value
}
