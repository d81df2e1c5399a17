/*
 * Serializable envelope that carries a single slider value under the JSON key result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonSystemSliderValueMessage(
    val result: JsonSystemSliderValue,
)
