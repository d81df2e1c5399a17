/*
 * Failed result of caching one experience's data, keyed by its id, with an optional source
 * message.
 */
package fm.aimi.data.amos.models

data class AmosCacheExperienceDataFailedMessage(
    override val experienceId: Long,
    override val source: AmosJsonMessage?
) : AmosCacheExperienceResultMessage(experienceId, source)
