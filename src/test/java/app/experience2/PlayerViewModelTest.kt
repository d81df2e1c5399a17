package app.experience2

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import fm.aimi.amos.ShadowAmosNative
import fm.aimi.android.app.media.PlaybackServiceTest
import fm.aimi.android.app.media.awaitTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The main view model's jobs through the real app objects and the playback service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlaybackServiceTest.App::class)
class PlayerViewModelTest {
    private val fixture = PlayerFixture(androidx.test.core.app.ApplicationProvider.getApplicationContext())

    @After
    fun close() = fixture.close()

    @Test
    fun startingAnExperienceLoadsItAndPlaysItThroughTheService() {
        val viewModel = fixture.viewModel()
        fixture.connected()
        Firebase.analytics.events.clear()

        viewModel.startExperience(1002)

        val engine = fixture.deps.engine
        awaitTrue("playing 1002") { engine.selectedExperience == 1002L && engine.playState == ShadowAmosNative.PLAYING }
        assertEquals("1002", fixture.mediaClient.browser!!.currentMediaItem!!.mediaId)
        val launched = Firebase.analytics.events.single { it.name == "app_experience_launched" }
        assertEquals("exp-1002", launched.params.getString("analytics_id"))
    }
}
