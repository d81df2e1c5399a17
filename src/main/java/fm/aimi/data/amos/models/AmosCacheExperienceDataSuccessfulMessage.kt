/*
 * Data-class result subtype pairing an experience id with its optional source message.
 */
package fm.aimi.data.amos.models

data class AmosCacheExperienceDataSuccessfulMessage(
    override val experienceId: Long,
    override val source: AmosJsonMessage?
) : AmosCacheExperienceResultMessage(experienceId, source)
