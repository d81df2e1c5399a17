/*
 * Wraps an experience metadata download response, exposing its request as a Long and the result's
 * experience id and success flag, read from the payload on every access.
 */
package fm.aimi.data.amos.models

@JvmInline
value class AmosCacheExperienceMetadataResultMessage(
    override val source: LogMessage<ResponseDownloadExperienceMetadataMessagePayload>,
) : AmosCacheExperienceResultMessage {
    override val request get() = source.payload.request.toLong()
    override val experienceId get() = source.payload.result.experience
    override val success get() = source.payload.result.success
}
