package app.sync

import app.experience5.ExperienceRepository
import auth.FeatureProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.withLock
import app.remoteconfig.RemoteConfig

/** The remote configs, one per signed-in user, as the cache cleaner reads them. */
val FeatureProvider.updates: Flow<RemoteConfig> get() = featureProvider

/**
 * Drops the catalogue the repository holds in memory (experiences, per-category ids, playback
 * counts) and the profile it was loaded for, so the next refresh loads anew.
 */
suspend fun ExperienceRepository.close() {
    mutex.withLock {
        experiences = listOf()
        query = null
        experiencesByCategory.clear()
        playbackCounts.clear()
    }
}
