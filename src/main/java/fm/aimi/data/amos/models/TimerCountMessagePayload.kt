/*
 * A serializable log message payload holding seconds as a Double, so fractional counts fit.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class TimerCountMessagePayload(
    val seconds: Double
) : LogMessagePayload
