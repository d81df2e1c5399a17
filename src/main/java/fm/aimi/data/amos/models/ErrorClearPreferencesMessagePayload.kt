/*
 * Serializable error payload carrying one path string; data class gives value-based equality and
 * copying.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ErrorClearPreferencesMessagePayload(val path: String) : ErrorMessagePayload
