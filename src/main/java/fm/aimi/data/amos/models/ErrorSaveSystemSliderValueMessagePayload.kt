/*
 * Fieldless singleton error payload; every use shares this one instance.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object ErrorSaveSystemSliderValueMessagePayload : ErrorMessagePayload
