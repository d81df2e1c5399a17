/*
 * A WorkManager job that keeps downloaded experiences under a 3 GiB cap once both the remote
 * StorageManagement feature and the user's storage setting are on. doWork combines the feature
 * provider and preference flows, waits for the first value where both are true, runs one trim
 * pass, and then returns success. Any exception, including the 60-second timeout, returns failure.
 * The trim pass sums the sizes of the active experience IDs and unloads them in query order until
 * the excess is covered.
 */
package fm.aimi.android.app.media

import app.amos.data.PlaybackRepository
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import auth.FeatureProviderMonitor
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import diagnostics.logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import playback.store.ActiveExperienceIdsQuery
import playback.store.PlaybackDaos
import playback.store.PlaybackPersistence
import app.preferences.AimiPreferences
import app.preferences.StorageControlSetting
import app.remoteconfig.StorageManagement
import java.util.concurrent.TimeUnit

@HiltWorker
class DownloadManagementWorker @AssistedInject constructor(
  @Assisted appContext: Context,
  @Assisted params: WorkerParameters,
  private val amosApi: PlaybackRepository,
  private val playbackPersistence: PlaybackPersistence,
  private val featureProviderMonitor: FeatureProviderMonitor,
  private val aimiPreferences: AimiPreferences
) : CoroutineWorker(appContext, params) {

  override suspend fun doWork(): Result {
    return withContext(Dispatchers.IO) {
      try {
        // If both switches never turn on within 60 seconds, withTimeout throws, and the catch
        // below turns that into failure.
        withTimeout(TimeUnit.SECONDS.toMillis(60L)) {
          val featureProviderFlow = featureProviderMonitor.featureProvider
          val offlineDownloadSettingEnabledFlow = aimiPreferences.observe(StorageControlSetting.DEFAULT)

          featureProviderFlow.combine(
            offlineDownloadSettingEnabledFlow
          ) { featureProvider, offlineDownloadPrefEnabled ->
            Pair(
              featureProvider.isEnabled(
                feature = StorageManagement.INSTANCE,
                suspendFirst = false,
                fallback = false
              ),
              offlineDownloadPrefEnabled
            )
          }
          .filter {
            // If no feature flag/manual settings, then offline downloads are disabled
            it.first && it.second
          }
          .take(1)
          .collectLatest {
            // The first time both are on, one run; the flow then ends, so the work can succeed.
            processDownloadedExperiences()
          }
        }
        Result.success()
      } catch (e: Exception) {
        logger().log("Caught exception in DownloadManagementWorker: ${e.stackTraceToString()}")
        Result.failure()
      }
    }
  }

  private suspend fun processDownloadedExperiences() {
    // 3 GiB
    val maxStorageAllowed = 3L * 1024L * 1024L * 1024L
    val experienceSizes = amosApi.experienceSizes()

    val playbackDaos = playbackPersistence as PlaybackDaos
    val activeExperienceIds = withContext(Dispatchers.IO) {
      ActiveExperienceIdsQuery(playbackDaos)
    }

  // An ID with no entry in the size map counts as zero bytes.
  val currentSize = activeExperienceIds.sumOf { experienceSizes[it] ?: 0L }
    if (currentSize <= maxStorageAllowed) return

    // For example, with sizes 2, 2 and 1 GiB in query order, the total is 5 GiB and toRemove is 2
    // GiB. The first ID brings it to zero, so only that ID is unloaded.
    var toRemove = currentSize - maxStorageAllowed
    val experiencesToRemove = mutableListOf<Long>()

    // Once toRemove reaches zero or less, the loop adds no more IDs. An ID with no size entry is
    // still added but reduces nothing.
    for (id in activeExperienceIds) {
      if (toRemove > 0) {
        experiencesToRemove.add(id)
        toRemove -= experienceSizes[id] ?: 0L
      }
    }

    // An exception from any unload stops the remaining unloads and reaches doWork's catch.
    for (id in experiencesToRemove) {
      amosApi.unloadExperience(id)
      logger().log("Unloaded experience ID $id")
    }
  }
}
