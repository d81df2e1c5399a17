/*
 * Exposes a sleep timer by delegating SleepTimerManager to the injected manager. It also publishes
 * the remaining time once per second through a shared flow.
 */
package fm.aimi.android.presentation.sleeptimer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import j8.SharingConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import q3.FlowMapper
import rf.SleepTimerViewModel
import se.FeatureProviderMonitor
import se.FeatureProviderMonitorImpl
import we.SleepTimerManager

class DefaultSleepTimerViewModel(
    private val sleepTimerManager: SleepTimerManager,
    featureProviderMonitor: FeatureProviderMonitor
) : ViewModel(), SleepTimerViewModel, SleepTimerManager by sleepTimerManager {
    /**
     * Polls remainingMillis, read through the delegation, every 1000 ms until the sharing policy
     * stops collection. A replay of 1 gives each new collector the latest reading at once.
     */
    private val timerFlow = flow {
        while (true) {
            emit(remainingMillis)
            delay(1_000)
        }
    }
        .shareIn(viewModelScope, SharingConfig.policy(), 1)

    private val featureState =
        FlowMapper((featureProviderMonitor as FeatureProviderMonitorImpl).userFlow, 17)
}
