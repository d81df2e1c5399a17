/*
 * Fieldless singleton ErrorMessagePayload, serializable through kotlinx.serialization as one
 * shared instance.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object ErrorUploadPreferencesMessagePayload : ErrorMessagePayload
