/*
 * Error payload holding one integer code, compared by value as data class.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class HTTPErrorMessagePayload(val code: Int) : ErrorMessagePayload
