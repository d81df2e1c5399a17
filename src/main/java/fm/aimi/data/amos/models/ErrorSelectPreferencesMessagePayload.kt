/*
 * Fieldless singleton ErrorMessagePayload; equality is identity with this single instance.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object ErrorSelectPreferencesMessagePayload : ErrorMessagePayload
