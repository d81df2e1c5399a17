/*
 * Metadata-success counterpart of the failure message, with the same id and source fields.
 */
package fm.aimi.data.amos.models

data class AmosCacheExperienceMetadataSuccessfulMessage(
    override val experienceId: Long,
    override val source: AmosJsonMessage?
) : AmosCacheExperienceResultMessage(experienceId, source)
