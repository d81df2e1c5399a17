/*
 * A serializable singleton log payload with no fields, so every use refers to the same object.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object SystemSliderReadyMessagePayload : LogMessagePayload
