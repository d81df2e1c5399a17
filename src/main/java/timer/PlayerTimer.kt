package timer

/**
 * The position of the live player: wall-clock time spent playing since the experience started.
 * Setting startTimeMillis (when the engine reports Playing) starts a run; pause and stop end it and
 * keep the time played; reset goes back to zero for a new experience.
 */
class PlayerTimer {
    private var playedMillis = 0L
    private var running = false

    var startTimeMillis: Long = 0L
        set(value) {
            field = value
            running = true
        }

    val currentPosition: Long
        get() = playedMillis + if (running) System.currentTimeMillis() - startTimeMillis else 0L

    fun pause() {
        if (running) {
            playedMillis += System.currentTimeMillis() - startTimeMillis
            running = false
        }
    }

    fun stop() = pause()

    fun reset() {
        playedMillis = 0L
        running = false
    }
}
