package app.logs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LogUploadTask(private val state: MessageLogger) {
    suspend operator fun invoke(scope: CoroutineScope): Job {
        val ctx = state.config
        // Share the config flow as a StateFlow for the collector started below.
        val response = ctx.stateIn(scope)
        // stateIn without an initial value suspends until config first emits, and the returned job
        // lets the caller cancel collection.
        return scope.launch {
            LogFlowCollector(state, response).invoke(this)
        }
    }
}
