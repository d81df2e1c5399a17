/*
 * Holds a response that pairs a request number with a list of integers, and it is typed as a log
 * message payload.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseUnloadExperienceQuqueMessagePayload (val request: Int, val result: List<Int>): LogMessagePayload
