package app.player.ui2

import app.amos.data.ScoreSessionId
import app.model.SliderType

/**
 * Tempo warp slider of a session, ranging from [min] to [max].
 */
data class UiSlider(
    val type: SliderType = SliderType.TempoWarp,
    val sessionId: ScoreSessionId?,
    val value: Double,
    val name: String,
    val id: Long = 4L,
    val min: Double = -5.0,
    val max: Double = 5.0
)
