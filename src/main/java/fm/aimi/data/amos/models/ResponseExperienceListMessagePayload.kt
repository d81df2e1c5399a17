/*
 * Pairs an integer request value with a list of experience entries, and can be passed wherever a
 * LogMessagePayload is expected.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseExperienceListMessagePayload(
    val request:Int,
    val result:List<ResponseExperienceListLogMessagePayloadResultUndefined>
): LogMessagePayload
