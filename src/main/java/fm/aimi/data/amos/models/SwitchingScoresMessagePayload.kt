/*
 * A serializable log message payload carrying two integers, beat and experienceid.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class SwitchingScoresMessagePayload(
        val beat: Int,
        val experienceid: Int
) : LogMessagePayload
