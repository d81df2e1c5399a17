/*
 * Fieldless singleton ErrorMessagePayload; its empty body adds no members or overrides.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object ErrorUpdatePreferencesMessagePayload : ErrorMessagePayload {
}
