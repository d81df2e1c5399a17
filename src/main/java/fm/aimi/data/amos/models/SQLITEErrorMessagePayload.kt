/*
 * Serializable error payload that carries only an integer code, as ErrorMessagePayload.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class SQLITEErrorMessagePayload(val code: Int) : ErrorMessagePayload
