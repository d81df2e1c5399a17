/*
 * Wraps an integer request id with its list of results; implementing LogMessagePayload lets it
 * serve as that payload type.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseUploadUserPreferencesMessagePayload(val request: Int,
                                                       val result: List<ResponseUploadUserPreferencesLogMessagePayloadResultUndefined>) :
        LogMessagePayload
