/*
 * List-level failure result carrying only the optional source message, with no experience id.
 */
package fm.aimi.data.amos.models

data class AmosCacheExperiencesFailedMessage(override val source: AmosJsonMessage?) : AmosCacheExperiencesResultMessage(source)
