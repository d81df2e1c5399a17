/*
 * Field-less serializable singleton ErrorMessagePayload variant; it adds no data to the enclosing
 * ErrorLogMessage.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object ErrorResolveDynamicPropertyMessagePayload : ErrorMessagePayload { }
