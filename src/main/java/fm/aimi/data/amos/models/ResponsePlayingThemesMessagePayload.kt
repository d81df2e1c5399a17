/*
 * Serializable log payload: an integer request answered by a list of integers.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponsePlayingThemesMessagePayload(
    val request: Int,
    val result: List<Int>,
) :  LogMessagePayload
