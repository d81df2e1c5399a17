/*
 * Tracks boot-time state for the splash screen in Compose state holders: a readiness flag, the
 * experience restored for the user and any load error. Private companion extension functions work
 * on this state. One deletes every stored download both remotely and locally. The other loads the
 * user session only when the device is online, and saves the resulting experience to the
 * experience and artist repositories.
 */
package fm.aimi.android.presentation.launch

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.delay
import amos.AmosApi
import artists.ArtistRepository
import downloads.DownloadPersistence
import experiences.ExperienceRepository
import logging.Log
import model.Experience
import session.NetworkMonitor
import session.Preferences
import session.UserLoader

class SplashViewModel(
    private val networkMonitor: NetworkMonitor,
    private val preferences: Preferences,
    private val userLoader: UserLoader,
    private val downloadPersistence: DownloadPersistence,
    private val experienceRepository: ExperienceRepository,
    private val artistRepository: ArtistRepository,
    private val amosApi: AmosApi,
) : ViewModel() {

    /**
     * Starts as true, and only setReady changes it.
     */
    private val isReady = mutableStateOf(true)

    private val experienceState = mutableStateOf<Experience?>(null)

    private val errorState = mutableStateOf<Throwable?>(null)

    companion object {

        private fun SplashViewModel.setReady(ready: Boolean) {
            isReady.value = ready
        }

        private suspend fun SplashViewModel.cleanUnloadedExperiences() {
            // Every stored id is deleted remotely and locally, then counted
            val unloadCount = downloadPersistence.loadIds()
                .count {
                    amosApi.delete(it)
                    downloadPersistence.remove(it)
                    true
                }
            // With no stored ids the count is 0, so neither the log nor the remote clear runs.
            if (unloadCount > 0) {
                Log.info("Cleaning $unloadCount unloaded experiences at boot.")
                amosApi.clear()
            }
        }

        private suspend fun SplashViewModel.restoreSession(minimumDelay: Long) {
            // When offline it returns before touching experienceState or errorState, so their
            // earlier values stay.
            if (!networkMonitor.connection.isOnline()) {
                return
            }

            val result = userLoader.load()
            result.exceptionOrNull()?.let {
                // The delay only happens on failure, and the error is published after it.
                delay(minimumDelay)
                errorState.value = it
                Log.error(errorState.value)
            }
            // On failure getOrNull gives null, so experienceState is reset to null and the saves
            // below are skipped.
            experienceState.value = result.getOrNull()

            val experience = experienceState.value ?: return
            experienceRepository.save(experience)
            artistRepository.save(experience)
        }
    }
}
