package app.sync

import kotlinx.coroutines.flow.StateFlow

/** Signs the user out and wipes what the app keeps of them (the cache cleaner's role). */
interface CleanerLike {
    val stateFlow: StateFlow<Boolean>

    val isActive: StateFlow<Boolean>

    suspend fun clearCaches()

    fun activate()
}
