package auth

import android.app.Application
import app.preferences.AimiPreferences
import app.remoteconfig.LaunchDarklyClientInit
import app.remoteconfig.RemoteConfig
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext

/**
 * The LaunchDarkly-backed feature provider. It follows the signed-in user of [auth]: on every
 * change of user it identifies the LaunchDarkly client with that user (uid, email, role; an
 * anonymous device context when signed out) and publishes a fresh [RemoteConfig].
 */
class FeatureProvider(
    private val application: Application,
    private val preferences: AimiPreferences,
    private val auth: NavigationHandler,
) : FeatureProviderMonitor {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override val featureProvider: Flow<RemoteConfig> =
        auth.credentialsFlow
            .map { user -> user?.let { Triple(it.uid, it.email, it.role.name) } }
            .distinctUntilChanged()
            .map { user ->
                val context = if (user == null) {
                    LDContext.builder("anonymous-device").anonymous(true).build()
                } else {
                    LDContext.builder(user.first).set("email", user.second).set("role", user.third).build()
                }
                @Suppress("UNCHECKED_CAST")
                val init = LaunchDarklyClientInit(application, LDConfig.Builder().build(), context, null)
                    as suspend CoroutineScope.() -> LDClient
                RemoteConfig(withContext(Dispatchers.IO, init))
            }
            .shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)
}
