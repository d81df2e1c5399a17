package app.sync

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.experience.ExperienceCategory
import app.experience5.CatalogueFixture
import backend.BackendServer
import app.preferences.DatabaseHolder
import app.preferences.PreferenceDataStore
import auth.FeatureProvider
import auth.SignInSteps
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import fm.aimi.amos.ShadowAmosNative
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.SignInService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import telemetry.Telemetry

/** Sign out and wipe through the real cache cleaner, sign-in, telemetry, database, catalogue and engine. */
@RunWith(RobolectricTestRunner::class)
class CacheCleanerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    // Its own port: the app's start may already hold the default one in this test run.
    private val fixture = CatalogueFixture(BackendServer.fromCatalogueFile(port = 0))

    @After
    fun close() = fixture.close()

    @Test
    fun signOutThenWipeThePlaybackTablesExperiencesCatalogueAndEngineState() = runBlocking {
        SignInService.register("wes@aimi.example", "pw", "uid-wes")
        val auth = SignInSteps.authManager(app)
        SignInSteps.signIn(app, auth, "wes@aimi.example", "pw")
        Firebase.analytics.setUserId("uid-wes")
        val telemetry = Telemetry()
        val repository = fixture.repository()
        repository.refresh(listOf(ExperienceCategory.Community), false) { }
        fixture.playback.insertPlaybackStart(1003)
        val engine = fixture.engine
        engine.awaitInitialized()
        engine.setLoginToken("token-wes")
        engine.selectExperience(1002)
        val scope = CoroutineScope(Dispatchers.Default)
        val cleaner = CacheCleaner(
            FeatureProvider(app, PreferenceDataStore(scope, app), auth), scope, repository, auth, telemetry,
            DatabaseHolder(fixture.db), engine,
        )
        cleaner.activate()

        val clearing = scope.async { cleaner.clearCaches() }
        // The wipe waits for the browser's logout to come back.
        SignInSteps.waitUntil { shadowOf(SignInSteps.activity).peekNextStartedActivity() != null }
        assertTrue(auth.hasCredentials())
        SignInSteps.returnToApp(app, SignInService.logout(shadowOf(SignInSteps.activity).nextStartedActivity.data!!))
        withTimeout(10_000) { clearing.await() }

        assertFalse(auth.hasCredentials())
        assertNull(Firebase.analytics.userId)
        assertNull(fixture.playback.getLastExperiencesId())
        assertEquals(emptyList<Long>(), fixture.db.experienceDao().getCategoryExperienceIds(ExperienceCategory.Community.ordinal))
        assertNull(fixture.db.experienceDao().getExperience(1003))
        assertTrue(repository.experiences.isEmpty())
        assertNull(engine.observeState().value)
        assertNull(Shadow.extract<ShadowAmosNative>(engine.nativeModule).token)
        assertFalse(cleaner.isActive.value)
    }
}
