package app.amos.data

import fm.aimi.data.amos.models.AmosExperience
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update

/**
 * Stamps the engine's messages with the score session they belong to: a session starts with a
 * score start message, ends with a score stop, and is dropped when the current experience changes.
 * Keeps the latest stamped message of each type.
 */
class AmosScoreMonitor(
    val dataSource: PlaybackRepository,
    val sourceFlow: Flow<AmosExperience?>,
    val sessionIdProvider: () -> String = { UUID.randomUUID().toString() },
) {
    private val changes = MutableStateFlow(0)

    val stamped: MutableMap<KClass<*>, ScoreStampedMessage> =
        object : ConcurrentHashMap<KClass<*>, ScoreStampedMessage>() {
            override fun put(key: KClass<*>, value: ScoreStampedMessage): ScoreStampedMessage? =
                super.put(key, value).also { changes.update { it + 1 } }

            override fun clear() {
                super.clear()
                changes.update { it + 1 }
            }
        }

    val scoreState = MutableStateFlow<ScoreSessionId?>(null)

    val sessionId: StateFlow<ScoreSessionId?>
        get() = scoreState

    val currentSession: StateFlow<ScoreSessionId?>
        get() = scoreState

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    init {
        LaunchScoreJobs(this, Ref.LongRef()).run(scope)
    }

    /** The latest message of the given type with its score session, on each new stamp. */
    @Suppress("UNCHECKED_CAST")
    fun observe(type: KClass<*>): Flow<ScoreStampedMessage> = changes.transform {
        CachedEntryLookup(this@AmosScoreMonitor, type).collectTo(this as FlowCollector<Any?>)
    }
}
