/*
 * Field-less error payload, serialized as a singleton object with no properties.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object CURLErrorMessagePayload: ErrorMessagePayload
