/*
 * Serializable error payload with no fields, so a single shared object serves every use.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object ErrorChangeProgressionValueMessagePayload : ErrorMessagePayload
