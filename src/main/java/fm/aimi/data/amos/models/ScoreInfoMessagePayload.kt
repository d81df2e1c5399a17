/*
 * Fieldless singleton log payload, so every use shares one serializable instance.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object ScoreInfoMessagePayload : LogMessagePayload
