/*
 * A serializable log message payload carrying a slider name and a double value.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class SystemSliderChangedMessagePayload(
        val sliderName: String,
        val value: Double
) : LogMessagePayload
