/*
 * Collects the logger store's flow into a MultiCaseFlowCollector built from the config StateFlow
 * and the logger, and suspends until that flow ends.
 */
package app.logs

import app.flow.transform.MultiCaseFlowCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class LogFlowCollector(private val state: MessageLogger, private val config: StateFlow<*>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val store = state.store
        store.observe().collect(MultiCaseFlowCollector(config, 21, state))
    }
}
