/*
 * Pairs an integer request with its download-user-preferences result, as a log message payload
 * that kotlinx.serialization can encode.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseDownloadUserPreferencesMessagePayload (
    val request: Int,
    val result: ResponseDownloadUserPreferencesLogMessagePayloadResult,
) : LogMessagePayload
