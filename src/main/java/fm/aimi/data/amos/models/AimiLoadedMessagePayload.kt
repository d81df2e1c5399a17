/*
 * A serializable singleton log payload with no fields; every use is one object.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object AimiLoadedMessagePayload : LogMessagePayload
