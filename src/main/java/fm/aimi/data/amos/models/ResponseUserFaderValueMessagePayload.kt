package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

/**
 * Answer to a user-fader value request: the request id and the fader's track, time and value.
 */
@Serializable
data class ResponseUserFaderValueMessagePayload(
    val request: Int,
    val result: ResponseUserFaderValueLogMessagePayloadResult,
) : LogMessagePayload
