/*
 * Pair of Double bounds; nothing here checks that min does not exceed max.
 */
package fm.aimi.data.amos.models

data class SliderLimits(
    val min: Double,
    val max: Double
)
