/*
 * Builds the app's SingletonComponent over the test Application and checks bindings joined through
 * it: authorization headers on backend calls, the score monitor following the player's media item,
 * view model lookup by class, and deep-link parsing into pending experience and artist links. A
 * BackendServer for the GraphQL endpoint starts with each test instance and is stopped after each
 * test. The deep-link tests read both the pending link and the analytics events logged for each
 * link. A pending link is cleared with markLatestLinkAsConsumed before the next link is expected
 * to show.
 */
package app.di

import androidx.media3.common.MediaItem
import app.amos.data.AmosScoreMonitor
import fm.aimi.android.app.driver.AppStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeout

import android.app.Application
import android.net.Uri
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.internal.modules.ApplicationContextModule
import fm.aimi.android.app.navigation.DeepLinks
import fm.aimi.android.app.navigation.DeepLinksManager
import fm.aimi.android.app.navigation.processUri
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.sleeptimer.SleepTimerViewModel
import app.experience2.PlayerViewModel
import app.experience2.TelemetryViewModel
import app.experience3.ExperienceViewModel as DiscoverViewModel
import app.experience4.ExperienceViewModel
import app.experience.search.ExperienceSearchViewModel
import org.junit.After
import org.junit.Test
import backend.BackendServer
import auth.SignInSteps
import credentials.TokenStorage
import data.AimiData
import network.SignInService
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The application component's bindings as the app joins them, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SingletonComponentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val component = SingletonComponent(ApplicationContextModule(app))
    /**
     * A getter, so each use fetches from the provider and casts to DeepLinksManager to reach
     * processUri and pendingLink.
     */
    private val deepLinks get() = component.deepLinksManager.get() as DeepLinksManager
    /**
     * Started as a field for each test instance and stopped in stopBackend.
     */
    private val backend = BackendServer.forEndpoint(AppStart.GRAPHQL_ENDPOINT).start()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theBackendRequestsCarryTheStoredSignIn() {
        SignInService.register("lee@aimi.example", "pw", "uid-lee")
        SignInSteps.signIn(app, SignInSteps.authManager(app), "lee@aimi.example", "pw")
        // getOrThrow fails the test on a failed call, so the header check below only runs after a
        // request reached the backend.
        runBlocking { (component.storeProvider.get() as AimiData).experienceApi.getOwnedExperienceIds().getOrThrow() }
        // The last request's header must be the bearer form of the id token the sign-in stored.
        assertEquals("Bearer ${TokenStorage(app).read("com.auth0.id_token")}", backend.authorizations.last())
    }

    @Test
    fun theScoreMonitorFollowsTheExperienceInThePlayer() = runBlocking {
        val monitor = component.playbackConfig.get() as AmosScoreMonitor
        @Suppress("UNCHECKED_CAST")
        (component.loggerProvider.get() as MutableStateFlow<MediaItem?>).value = MediaItem.Builder().setMediaId("1005").build()
        // The monitor's source flow is waited on until non-null; that first value must carry
        // experience id 1005 from the media id.
        assertEquals(1005L, withTimeout(60_000) { monitor.sourceFlow.first { it != null } }!!.experienceId)
    }

    @Test
    fun viewModelsAreBuiltByTheirClassAndUnknownClassesAreNot() {
        // Each listed class must have a key in viewModelKeys and a provider in the map that builds
        // an instance of that class.
        val activity = ViewModelComponent(component, ActivityRetainedComponentImpl(component))
        val viewModels = (activity.viewModelComponentBuilder.build() as ActivityComponent).hiltViewModelMap
        for (type in listOf(SleepTimerViewModel::class.java, DiscoverViewModel::class.java,
                ExperienceViewModel::class.java, ExperienceSearchViewModel::class.java,
                PlayerViewModel::class.java, TelemetryViewModel::class.java)) {
            assertTrue(activity.viewModelKeys.containsKey(type))
            assertTrue(type.isInstance(viewModels[type]!!.get()))
        }
        // Application is not among the view model classes, so the map has no entry for it.
        assertNull(viewModels[Application::class.java])
    }

    @Test
    fun anExperienceLinkBecomesThePendingLinkAndALaterOneWaits() = runBlocking {
        deepLinks.processUri(Uri.parse("https://listen.aimi.fm/1002"))
        // the telemetry names the linked experience by its analytics id
        assertEquals("exp-1002", Firebase.analytics.events.last { it.name == "app_deep_link" }.params.getString("analytics_id"))
        deepLinks.processUri(Uri.parse("https://listen.aimi.fm/experiences/1005"))
        // The pending link is still the first link's experience: the 1005 link came while it was
        // not yet consumed.
        assertEquals("Deep Focus", (deepLinks.pendingLink.value as DeepLinks.ExperienceLink).experience.title)
        deepLinks.markLatestLinkAsConsumed()
        deepLinks.processUri(Uri.parse("https://listen.aimi.fm/live/1005"))
        assertEquals("Night Drive", (deepLinks.pendingLink.value as DeepLinks.ExperienceLink).experience.title)
        assertEquals("exp-1005", Firebase.analytics.events.last { it.name == "app_deep_link" }.params.getString("analytics_id"))
        // by its slug
        deepLinks.markLatestLinkAsConsumed()
        deepLinks.processUri(Uri.parse("https://listen.aimi.fm/deep-focus"))
        assertEquals("Deep Focus", (deepLinks.pendingLink.value as DeepLinks.ExperienceLink).experience.title)
    }

    @Test
    fun anArtistLinkOpensTheArtistAndAnUnknownPathNothing() = runBlocking {
        // A path with an unknown first segment leaves no pending link.
        deepLinks.processUri(Uri.parse("https://listen.aimi.fm/settings/1"))
        assertNull(deepLinks.pendingLink.value)
        // a bare id only on the app's own host, and no deeper path
        deepLinks.processUri(Uri.parse("https://example.com/1005"))
        assertNull("a bare id on another host", deepLinks.pendingLink.value)
        deepLinks.processUri(Uri.parse("https://listen.aimi.fm/artists/102/experiences"))
        assertNull("a three-segment path", deepLinks.pendingLink.value)
        // Only the path picks the artist; utm_source and campaign are logged to analytics as
        // source and campaign.
        deepLinks.processUri(Uri.parse("https://listen.aimi.fm/creators/102?utm_source=x&campaign=spring"))
        assertEquals("Kito Marsh", (deepLinks.pendingLink.value as DeepLinks.ArtistLink).artist.name)
        // the linked artist by its slug
        assertEquals("kito-marsh", Firebase.analytics.events.last { it.name == "app_deep_link" }.params.getString("analytics_id"))
        // the campaign parameters go out with the link
        val params = Firebase.analytics.events.last { it.name == "app_deep_link_params" }.params
        assertEquals("x" to "spring", params.getString("source") to params.getString("campaign"))
        // by its slug, as the artist page shares it
        deepLinks.markLatestLinkAsConsumed()
        deepLinks.processUri(Uri.parse("https://listen.aimi.fm/artists/lumen-drift"))
        assertEquals("Lumen Drift", (deepLinks.pendingLink.value as DeepLinks.ArtistLink).artist.name)
    }
}
