/*
 * Field-less serializable singleton, one of the sealed ErrorMessagePayload variants usable as an
 * ErrorLogMessage payload.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object ErrorLoginMessagePayload : ErrorMessagePayload { }
