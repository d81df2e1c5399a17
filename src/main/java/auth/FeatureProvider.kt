package auth

import android.app.Application
import app.model2.AimiUser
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
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChangedBy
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
    val auth: NavigationHandler,
) : FeatureProviderMonitor {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val configs: Flow<RemoteConfig> =
        auth.credentialsFlow
            .distinctUntilChangedBy { user -> user?.let { Triple(it.uid, it.email, it.role) } }
            .map { user -> RemoteConfig(withContext(Dispatchers.IO, clientInit(user)), user) }
            .shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)

    override val featureProvider = ConfigFlow(configs)

    /** The same configs, as the account screen reads them. */
    val featureState: Flow<RemoteConfig> get() = featureProvider

    /** The same configs, as the licence header reads them. */
    val featureFlow: Flow<RemoteConfig> get() = featureProvider

    private fun clientInit(user: AimiUser?): suspend CoroutineScope.() -> LDClient {
        val context = if (user == null) {
            LDContext.builder("anonymous-device").anonymous(true).build()
        } else {
            LDContext.builder(user.uid).set("email", user.email).set("role", user.role.name).build()
        }
        @Suppress("UNCHECKED_CAST")
        return LaunchDarklyClientInit(application, LDConfig.Builder().build(), context, null)
            as suspend CoroutineScope.() -> LDClient
    }

    /** The remote configs, one per signed-in user; [observeUser] gives those users. */
    class ConfigFlow(private val configs: Flow<RemoteConfig>) : Flow<RemoteConfig> {
        override suspend fun collect(collector: FlowCollector<RemoteConfig>) = configs.collect(collector)

        fun observeUser(): Flow<AimiUser?> = configs.map { it.user }
    }
}
