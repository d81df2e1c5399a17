/*
 * Serializable log payload recording a single beat position as a Double.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ScoreStopMessagePayload(
  val beat: Double
) : LogMessagePayload
