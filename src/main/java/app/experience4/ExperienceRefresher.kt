/*
 * Serves as a suspendable action that waits for a playback change, then stamps the current time
 * into the view model's timeFlow.
 */
package app.experience4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

                                                                                                                           class ExperienceRefresher(private val viewModel: ExperienceViewModel,
                                              private val delayMillis: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.api.waitForChange(delayMillis)
        // A short pause of 100 ms comes after the change is reported and before the timestamp is
        // written.
        delay(100)
        // Writing timeFlow makes observeExperience recompute, since that flow is merged into its
        // source.
        viewModel.timeFlow.value = System.currentTimeMillis()
    }
}
