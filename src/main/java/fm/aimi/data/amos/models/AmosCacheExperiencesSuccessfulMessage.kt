/*
 * List-level success result that, like the failure variant, keeps only the source message.
 */
package fm.aimi.data.amos.models

data class AmosCacheExperiencesSuccessfulMessage(override val source: AmosJsonMessage?) : AmosCacheExperiencesResultMessage(source)
