/*
 * Assembles PlayerViewModel from the same objects the app wires at start, so tests can drive it
 * end to end. PlaybackService is registered with Robolectric's package manager and bound by
 * component name, so that MediaClient.init can connect to it. DefaultAppInitManager links that
 * client and runs SyncManager over the CatalogueFixture repository. Tests call viewModel(), then
 * connected(), before touching the browser. close() cancels the coroutine scopes first, then
 * releases the client, the service, the service objects and the catalogue.
 */
package app.experience2

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import app.api.AccountRepository
import app.api.ApiClient
import app.api.LicenseApi
import app.experience5.CatalogueFixture
import app.license.LicenseManager
import app.model2.Experience
import app.network.monitor.NetworkMonitor
import app.sync.DefaultAppInitManager
import app.sync.SyncManager
import auth.FeatureProvider
import auth.SignInSteps
import bottomsheet.BottomSheetManager
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSessionService
import fm.aimi.android.app.media.MediaClient
import fm.aimi.android.app.media.MemoryPreferences
import fm.aimi.android.app.media.PlaybackService
import fm.aimi.android.app.media.PlaybackServiceTest
import fm.aimi.android.app.media.ServiceObjects
import fm.aimi.android.app.media.awaitTrue
import fm.aimi.android.app.navigation.DefaultDeepLinksManager
import fm.aimi.android.app.navigation.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import license.DefaultLicenseManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import telemetry.Telemetry

/**
 * The main view model joined as the app joins it: the playback service (started as in
 * PlaybackServiceTest), the app's media client connected to it by the app-init manager, the
 * catalogue against the local backend stand-in, and the navigator, deep links, sheets, licence,
 * feature flags and network monitor.
 */
internal class PlayerFixture(val app: PlaybackServiceTest.App) {
    val catalogue = CatalogueFixture()
    /**
     * Set on app before the service property below is built; declaration order guarantees this.
     */
    val deps = ServiceObjects(app).also { app.deps = it }
    private val service = run {
        val component = ComponentName(app, PlaybackService::class.java)
        // The component and an intent filter for the library-service action are registered so that
        // a bind by that action resolves to PlaybackService under Robolectric.
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(MediaLibraryService.SERVICE_INTERFACE))
        Robolectric.buildService(PlaybackService::class.java).create().also {
            val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)
            // Tells the shadow application to answer bindService for this component with the
            // binder that the created service returns from onBind.
            shadowOf(app).setComponentNameAndServiceForBindService(component, it.get().onBind(intent))
        }
    }
    val telemetry = Telemetry()
    val repository = catalogue.repository()
    private val artists = catalogue.artists()
    /**
     * init only starts the connection; connected() waits until it is done.
     */
    val mediaClient = MediaClient(app).apply { init() }
    val scope: CoroutineScope = MainScope()
    val appInit = DefaultAppInitManager(mediaClient, scope, SyncManager(scope, repository, catalogue.engine, catalogue.graphql))
    /**
     * The navigator reads experiences and artists from the same repository and artist data that
     * the deep-link manager is given.
     */
    val navigator = Navigator(telemetry, { repository.getExperience(it, false) }, { artists.observeArtist(it) })
    private val auth = SignInSteps.authManager(app)
    val licence = DefaultLicenseManager(
        LicenseManager(app, ApiClient(LicenseApi(catalogue.graphql), AccountRepository(auth)), {}, { false }),
    )
    val deepLinks = DefaultDeepLinksManager(repository, artists, telemetry)
    val sheets = BottomSheetManager(telemetry)
    /**
     * Starts null: no experience is current when a view model is built.
     */
    val current = MutableStateFlow<Experience?>(null)

    /**
     * Every view model made by viewModel() is kept here so close can cancel its scope.
     */
    private val models = mutableListOf<PlayerViewModel>()

    fun viewModel() = PlayerViewModel(
        mediaClient, navigator, telemetry, repository, FeatureProvider(app, MemoryPreferences(), auth),
        deepLinks, sheets, appInit, licence, NetworkMonitor(app), current,
    ).also { models += it }

    /** Waits until the app is connected to the service. */
    fun connected() = awaitTrue("the app connected") { appInit.initialized.value && mediaClient.browser != null }

    fun close() {
        // Coroutines are cancelled before the client, service and database they use are released.
        scope.cancel()
        models.forEach { it.viewModelScope.cancel() }
        mediaClient.clear()
        service.destroy()
        deps.close()
        catalogue.close()
    }
}
