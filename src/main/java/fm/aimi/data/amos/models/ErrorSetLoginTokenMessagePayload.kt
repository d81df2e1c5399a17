/*
 * Stateless singleton ErrorMessagePayload with no fields or behavior of its own.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object ErrorSetLoginTokenMessagePayload : ErrorMessagePayload
