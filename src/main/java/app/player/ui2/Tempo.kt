/*
 * Tempo of a score session: a base bpm, an offset in bpm, and the session id.
 */
package app.player.ui2

import app.amos.data.ScoreSessionId

data class Tempo(
    val base: Double,
    val bpmOffset: Double,
    val sessionId: ScoreSessionId
)
