/*
 * A serializable singleton payload with no fields, marking an error message.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object AMOSErrorMessagePayload : ErrorMessagePayload
