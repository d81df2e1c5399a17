package app.sync

import app.amos.data.AmosDataSource
import app.experience.ExperienceCategory
import app.experience5.ExperienceRepository
import app.graphql.ArtistRepository
import app.model2.Experience
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Syncs the catalogue: [sync] refreshes it from the backend and has the engine prefetch its
 * experience list, both at once and under 15 s in all, with [loading] set meanwhile; [submit] sends
 * a request to the backend, then syncs. Failures go to [error].
 */
class SyncManager(
    private val scope: CoroutineScope,
    val repository: ExperienceRepository,
    private val engine: AmosDataSource,
    val authRepository: ArtistRepository,
) {
    val loading = MutableStateFlow(false)

    val error = MutableStateFlow<Throwable?>(null)

    /** Syncs in the background; [timeoutMillis] limits the backend refresh alone (0: no own limit). */
    fun sync(timeoutMillis: Long): Job = scope.launch { SyncWithTimeoutJob(this@SyncManager, timeoutMillis).invoke(this) }

    fun submit(request: String): Job = scope.launch { SubmitRequestJob(this@SyncManager, request).invoke(this) }

    fun onError(throwable: Throwable) {
        error.value = throwable
    }

    /** Reloads every category from the backend; true when the catalogue then holds experiences. */
    suspend fun fetch(timeoutMillis: Long): Boolean {
        val reload = suspend { repository.refresh(ExperienceCategory.entries, true) { repository.experiences.isNotEmpty() } }
        return if (timeoutMillis > 0) withTimeoutOrNull(timeoutMillis) { reload() } ?: false else reload()
    }

    /** Has the engine cache the experience list. */
    suspend fun prefetch(): Boolean {
        engine.cacheExperienceList(null)
        return true
    }
}

/** The catalogue the repository holds (loaded first when it holds none), as one emission. */
val ExperienceRepository.stateFlow: Flow<Collection<Experience>>
    get() = flow { emit(refresh(ExperienceCategory.entries, false) { experiences }) }
