/*
 * Serializable tagged log entry with a message and a generic payload that may be null.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class LogMessage<T: LogMessagePayload?>(
    val tag: String,
    val message: String,
    val payload: T
) : BaseLogMessage
