/*
 * Fieldless singleton ErrorMessagePayload; all references point to this same instance.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object JSONErrorMessagePayload : ErrorMessagePayload
