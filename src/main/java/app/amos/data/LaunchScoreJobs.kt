/*
 * Starts two coroutines that keep the monitor's per-class map of stamped messages. The first
 * clears that map and the score state each time the source's experience id changes, and records
 * the id in scopeRef. The second stamps each output message with the current session and stores it
 * by class.
 */
package app.amos.data

import fm.aimi.data.amos.models.AmosScoreStartMessage
import fm.aimi.data.amos.models.AmosScoreStopMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class LaunchScoreJobs(private val owner: AmosScoreMonitor, private val scopeRef: Ref.LongRef) {

    fun run(scope: CoroutineScope): Job {
        scope.launch {
            owner.sourceFlow
                .distinctUntilChangedBy { it?.experienceId }
                .collect {
                    owner.stamped.clear()
                    owner.scoreState.value = null
                    // A null source is recorded as experience 0.
                    scopeRef.element = it?.experienceId ?: 0L
                }
        }
        // Only this collector's job is returned, so cancelling it leaves the reset collector
        // running.
        return scope.launch {
            owner.dataSource.outputFlow.collect {
                    val isStop = it is AmosScoreStopMessage
                    val lookup = owner.stamped
                    val scoreState = owner.scoreState
                    if (isStop) {
                        lookup.clear()
                        scoreState.value = null
                    } else if (it is AmosScoreStartMessage) {
                        // Set only from null, so a repeated start message keeps the existing
                        // session and its experience id.
                        scoreState.compareAndSet(
                            null,
                            ScoreSessionId(scopeRef.element, owner.sessionIdProvider.invoke())
                        )
                    }
                    // With no session, for example right after a stop, nothing is stored.
                    val sessionId = scoreState.value ?: return@collect
                    // Keyed by runtime class, so each class keeps only its latest message.
                    lookup.put(it::class, ScoreStampedMessage(it, sessionId))
                }
        }
    }
}
