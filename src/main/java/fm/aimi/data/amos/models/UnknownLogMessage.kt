/*
 * A serializable BaseLogMessage rather than a payload, which keeps its content as one jsonString
 * text.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class UnknownLogMessage(
	val jsonString: String
) : BaseLogMessage
