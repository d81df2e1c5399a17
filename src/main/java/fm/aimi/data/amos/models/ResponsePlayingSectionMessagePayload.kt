/*
 * Serializable log payload pairing an integer request with one integer result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponsePlayingSectionMessagePayload(
    val request: Int,
    val result: Int,
) : LogMessagePayload
