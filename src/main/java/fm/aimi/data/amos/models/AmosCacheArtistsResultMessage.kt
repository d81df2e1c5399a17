/*
 * Wraps an artists download response; success reads the payload's result each time.
 */
package fm.aimi.data.amos.models

@JvmInline
value class AmosCacheArtistsResultMessage(override val source: LogMessage<ResponseDownloadArtistsMessagePayload>) : AmosMessage {
    val success get() = source.payload.result
}
