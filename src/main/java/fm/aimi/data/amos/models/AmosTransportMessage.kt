/*
 * Exposes the wrapped payload's transport fields through one getter each. Every getter reads its
 * field from the source on each call and keeps no copy.
 */
package fm.aimi.data.amos.models

// Received from AMOS with the score's transport state
@JvmInline
value class AmosTransportMessage(override val source: LogMessage<ScoreTransportMessagePayload>) :
    AmosMessage {

    fun getBeat() = source.payload.beat
    fun getBeats() = source.payload.beats
    fun getFrame() = source.payload.frame
    fun getSeconds() = source.payload.seconds
    fun getSetupDuration() = source.payload.setupDuration
    fun getStartBeat() = source.payload.startBeat
    fun getTempo() = source.payload.tempo

}
