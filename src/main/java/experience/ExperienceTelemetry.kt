package experience

import app.model2.Experience
import timber.log.Timber

/**
 * Keeps the experience whose playback start was last measured, for the telemetry that follows.
 */
object ExperienceTelemetry {
    @Volatile
    var current: Experience? = null
        private set

    fun record(experience: Experience) {
        current = experience
        Timber.i("Experience started: ${experience.id} ${experience.title}")
    }
}
