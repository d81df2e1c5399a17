package auth

import app.remoteconfig.ManageAccountUrl
import app.remoteconfig.RemoteConfig
import app.remoteconfig.ShowProFeatures
import app.remoteconfig.StorageManagement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each remote config to one value, picked by [kind]: 7 the manage-account URL (the account
 * screen), 8 the config itself, 1 whether the Pro features are shown (the licence header), 3 and 9
 * whether storage management is on (the cache cleaner, which passes itself as [owner]; the account
 * screen's diagnostics switch).
 */
class FeatureFlowMapper(private val upstream: Flow<RemoteConfig>, private val kind: Int) : Flow<Any?> {
    constructor(upstream: Flow<RemoteConfig>, owner: Any?, kind: Int) : this(upstream, kind)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { config ->
            collector.emit(
                when (kind) {
                    7 -> config.resolveUrl(ManageAccountUrl.INSTANCE, ManageAccountUrl.INSTANCE.url)
                    8 -> config
                    1 -> config.isEnabled(ShowProFeatures.INSTANCE, true, false)
                    3, 9 -> config.isEnabled(StorageManagement.INSTANCE, true, false)
                    else -> throw IllegalArgumentException("kind $kind")
                }
            )
        }
    }
}
