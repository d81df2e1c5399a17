/*
 * Wipes local user state on sign-out and keeps an active flag. clearCaches first suspends until
 * the navigation handler's sign-out calls back. It then clears the telemetry user, the playback,
 * counts, experience and category tables, closes the experience repository, clears the playback
 * repository's database and login token, and nulls its observed value. Last, it lowers the flag
 * that activate raises. stateFlow is separate and derived from feature-provider updates.
 */
package app.sync

import analytics.Telemetry
import app.amos.data.PlaybackRepository
import app.experience.ExperienceDeleteTask
import app.experience5.ExperienceRepository
import app.preferences.DatabaseHolder
import auth.FeatureFlowMapper
import auth.FeatureProvider
import auth.NavigationHandler
import callbacks.ContinuationCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import playback.store.PlaybackDaos

public class CacheCleaner(
    featureProvider:   FeatureProvider,
    scope:             CoroutineScope,
    private val store:         ExperienceRepository,
    private val monitor:       NavigationHandler,
    private val analytics:     Telemetry,
    private val appDatabase: DatabaseHolder,
    private val playbackRepository: PlaybackRepository
) : CleanerLike {

    /**
     * Starts false, is raised only by activate, and is lowered at the end of clearCaches.
     */
    private val activeFlag = MutableStateFlow(value = false)

    /**
     * Collection starts eagerly in scope, so this reads false until the mapped flow first emits.
     */
    override val stateFlow: StateFlow<Boolean> =
        (FeatureFlowMapper(featureProvider.updates, this, 3) as Flow<Boolean>)
            .stateIn(scope = scope, started = SharingStarted.Eagerly, initialValue = false)

    /**
     * The local wipes run only after the suspension resumes, so if neither callback resumes the
     * continuation, this call never returns.
     */
    override suspend fun clearCaches() {
        // Waits until the sign-out callbacks report back
        suspendCoroutine<Unit> { continuation ->
            monitor.signOut({ continuation.resume(Unit) }, ContinuationCallback(continuation, 2))
        }
        analytics.clearUser()
        appDatabase.database.apply {
            PlaybackDaos(
                playbackDao = playbackDao(),
                countsDao = countsDao()
            ).clearAll()
        }
        appDatabase.database.experienceDao().apply {
            deleteAllExperiences()
            deleteAllCategories()
        }
        store.close()
        playbackRepository.cleanDb()
        playbackRepository.clearLoginToken()
        (playbackRepository.observeState() as MutableStateFlow<Long?>).value = null
        activeFlag.value = false
    }

    override val isActive: StateFlow<Boolean>
        get() = activeFlag

    override fun activate() { activeFlag.value = true }
}
