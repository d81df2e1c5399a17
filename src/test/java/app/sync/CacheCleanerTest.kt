/*
 * Checks that signing out through the cache cleaner empties every store the app filled while
 * signed in. The test signs in through the browser flow, then fills several stores: the analytics
 * user id, the Community catalogue, a playback start, the engine's token and selection, and a
 * metadata-only engine entry. It then runs clearCaches on a background coroutine. The wipe waits
 * for the browser's logout to return, so the test answers that logout itself and only then awaits
 * the job. Every object is pulled from one SingletonComponent built over the Robolectric
 * application, and each store filled in the first half is asserted empty at the end.
 */
package app.sync

import android.app.Application
import backend.BackendServer
import fm.aimi.android.app.driver.AppStart
import org.junit.After
import androidx.test.core.app.ApplicationProvider
import app.amos.data.AmosDataSource
import app.amos.data.PlaybackRepository
import app.di.SingletonComponent
import app.experience.ExperienceCategory
import app.experience5.ExperienceRepository
import app.preferences.DatabaseHolder
import auth.NavigationHandler
import auth.SignInSteps
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import dagger.hilt.android.internal.modules.ApplicationContextModule
import fm.aimi.amos.ShadowAmosNative
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.SignInService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import playback.store.PlaybackDaos

/** Sign out and wipe through the cache cleaner as the application component joins it. */
@RunWith(RobolectricTestRunner::class)
class CacheCleanerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    // Started here so that it is stopped here; the app's start finds it running.
    private val backend = BackendServer.forEndpoint(AppStart.GRAPHQL_ENDPOINT).start()
    /**
     * Built directly over the test application, so it is the source of every repository, database
     * and engine this test fills and then checks.
     */
    private val component = SingletonComponent(ApplicationContextModule(app))

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun signOutThenWipeThePlaybackTablesExperiencesCatalogueAndEngineState() = runBlocking {
        SignInService.register("wes@aimi.example", "pw", "uid-wes")
        val auth = component.navigationHandler.get() as NavigationHandler
        SignInSteps.signIn(app, auth, "wes@aimi.example", "pw")
        // Set so the later null check on the analytics user id shows that clearing removed it,
        // rather than that it was never set.
        Firebase.analytics.setUserId("uid-wes")
        val repository = component.dispatchers.get() as ExperienceRepository
        // Loads the Community category so its id list and experience rows exist before the wipe;
        // the callback is left empty because nothing is checked until after clearing.
        repository.refresh(listOf(ExperienceCategory.Community), false) { }
        val db = (component.serviceProvider.get() as DatabaseHolder).database
        val playback = PlaybackDaos(db.playbackDao(), db.countsDao())
        // Gives getLastExperiencesId a value, so the null check on it afterwards shows that the
        // playback table was emptied.
        playback.insertPlaybackStart(1003)
        val engine = component.playbackQueue.get() as PlaybackRepository
        // The token and the selection are set only after the engine reports it is initialized.
        engine.awaitInitialized()
        engine.setLoginToken("token-wes")
        engine.selectExperience(1002)
        val native = (component.authProvider.get() as AmosDataSource).nativeModule
        // the engine holds 1003's metadata without its data
        native.cacheExperienceMetadata(1003, 0)
        val cleaner = component.reviewStore.get() as CacheCleaner
        cleaner.activate()

        // Runs on Dispatchers.Default rather than inside runBlocking, because clearCaches waits
        // for the logout. The test thread must stay free to drive the main looper and answer that
        // logout; awaiting it here directly would leave nothing to answer it.
        val clearing = CoroutineScope(Dispatchers.Default).async { cleaner.clearCaches() }
        // The wipe waits for the browser's logout to come back.
        SignInSteps.waitUntil { shadowOf(SignInSteps.activity).peekNextStartedActivity() != null }
        // Credentials are still present while the logout page is open, so the wipe has not run
        // ahead of the browser's answer.
        assertTrue(auth.hasCredentials())
        // nextStartedActivity takes the logout page off the activity's queue, and its data is
        // turned into the redirect the app's redirect activity receives.
        SignInSteps.returnToApp(app, SignInService.logout(shadowOf(SignInSteps.activity).nextStartedActivity.data!!))
        // Bounded so that a wipe which never finishes fails the test instead of hanging it.
        withTimeout(60_000) { clearing.await() }

        assertFalse(auth.hasCredentials())
        assertNull(Firebase.analytics.userId)
        assertNull(playback.getLastExperiencesId())
        assertEquals(emptyList<Long>(), db.experienceDao().getCategoryExperienceIds(ExperienceCategory.Community.ordinal))
        assertNull(db.experienceDao().getExperience(1003))
        assertTrue(repository.experiences.isEmpty())
        assertNull(engine.observeState().value)
        assertFalse(native.isExperienceMetadataCached(1003))
        assertNull(Shadow.extract<ShadowAmosNative>(native).token)
        assertFalse(cleaner.isActive.value)
    }
}
