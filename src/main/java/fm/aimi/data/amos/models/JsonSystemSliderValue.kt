/*
 * Serializable record that pairs a slider's name with its value, which may be JSON null.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonSystemSliderValue(
    val name: String,
    val value: Double?,
)
