/*
 * Carries a request number and, under each string key, a list of parameter entries, serialized as
 * a LogMessagePayload.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseParamsListMessagePayload(
    val request: Int,
    val result: Map<String, List<ResponseParamsListLogMessagePayloadResultundefinedUndefined>>
) : LogMessagePayload
