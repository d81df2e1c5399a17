/*
 * Serializable error payload carrying one integer experience id; data class gives value-based
 * equality.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ErrorLoadScoreMessagePayload(val experienceid: Int) : ErrorMessagePayload
