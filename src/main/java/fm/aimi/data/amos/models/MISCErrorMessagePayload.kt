/*
 * A serializable singleton error payload with no fields, so every instance is the same value.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object MISCErrorMessagePayload : ErrorMessagePayload
