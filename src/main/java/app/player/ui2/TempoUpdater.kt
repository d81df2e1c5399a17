package app.player.ui2

/**
 * Updates the tempo of the current experience through the tempo manager.
 */
public class TempoUpdater(
    private val owner: PlaybackViewModel,
    private val targetTempo: Double
) {
    /**
     * run suspends, so it must be called from a coroutine.
     */
    public suspend fun run() {
        owner.tempoManager.updateTempoForCurrentExperience(targetTempo)
    }
}
