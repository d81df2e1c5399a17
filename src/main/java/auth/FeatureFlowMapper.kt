package auth

import app.remoteconfig.RemoteConfig
import app.remoteconfig.ShowProFeatures
import app.remoteconfig.StorageManagement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each remote config to one value, picked by [kind]: 7 the config's environment, 8 the config
 * itself, 1 and 9 whether the Pro features are shown (the licence header, the account screen),
 * 3 whether storage management is on (the cache cleaner, which passes itself as [owner]).
 */
class FeatureFlowMapper(private val upstream: Flow<RemoteConfig>, private val kind: Int) : Flow<Any?> {
    constructor(upstream: Flow<RemoteConfig>, owner: Any?, kind: Int) : this(upstream, kind)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { config ->
            collector.emit(
                when (kind) {
                    7 -> config.getEnvironment()
                    8 -> config
                    1, 9 -> config.isEnabled(ShowProFeatures.INSTANCE, true, false)
                    3 -> config.isEnabled(StorageManagement.INSTANCE, true, false)
                    else -> throw IllegalArgumentException("kind $kind")
                }
            )
        }
    }
}
