package auth

import app.remoteconfig.RemoteConfig
import app.remoteconfig.ShowProFeatures
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each remote config to one value, picked by [kind]: 7 the config's environment, 8 the config
 * itself, 9 whether the Pro features are shown.
 */
class FeatureFlowMapper(private val upstream: Flow<RemoteConfig>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { config ->
            collector.emit(
                when (kind) {
                    7 -> config.getEnvironment()
                    8 -> config
                    9 -> config.isEnabled(ShowProFeatures.INSTANCE, true, false)
                    else -> throw IllegalArgumentException("kind $kind")
                }
            )
        }
    }
}
