/*
 * Serializable log payload holding a beat, nested integer params and nine integer lists.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class StatsLoggerMessagePayload(
    val params: List<List<Int>>,
    val beat: Double,
    val `0`: List<Int>,
    val `1`: List<Int>,
    val `2`: List<Int>,
    val `3`: List<Int>,
    val `4`: List<Int>,
    val `5`: List<Int>,
    val `6`: List<Int>,
    val `7`: List<Int>,
    val `8`: List<Int>
) : LogMessagePayload
