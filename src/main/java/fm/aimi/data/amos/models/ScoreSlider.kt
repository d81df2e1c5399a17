/*
 * Plain, non-serializable value pairing an id and name with SliderLimits.
 */
package fm.aimi.data.amos.models

data class ScoreSlider(
    val id: Long,
    val name: String,
    val limits: SliderLimits
)
