package auth

import app.remoteconfig.RemoteConfig
import kotlinx.coroutines.flow.Flow

/**
 * Feature flags and remote config: [featureProvider] gives the config for the current user, and a
 * new one each time the signed-in user changes.
 */
interface FeatureProviderMonitor {
    val featureProvider: Flow<RemoteConfig>
}
