/*
 * Wraps an experiences download response; success reads the payload's result each time.
 */
package fm.aimi.data.amos.models

@JvmInline
value class AmosCacheExperiencesResultMessage(override val source: LogMessage<ResponseDownloadExperiencesMessagePayload>) : AmosMessage {
    val success get() = source.payload.result
}
