/*
 * Metadata-failure result subtype holding the experience id and optional raw source message.
 */
package fm.aimi.data.amos.models

data class AmosCacheExperienceMetadataFailedMessage(
    override val experienceId: Long,
    override val source: AmosJsonMessage?
) : AmosCacheExperienceResultMessage(experienceId, source)
