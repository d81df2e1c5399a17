/*
 * Serializable error log entry with tag, message, typed payload (possibly null), error name and
 * optional numeric code.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ErrorLogMessage<out T : ErrorMessagePayload?>(
  val tag: String,
  val message: String,
  val payload: T,
  val errorName: String,
  val errorCode: Int?
) : BaseLogMessage
