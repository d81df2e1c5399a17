/*
 * Composes SheetContentLambda for the player's bottom sheets and for the review form, and checks
 * what each shows and what its taps reach: engine faders, the BottomSheetManager's current sheet,
 * the recorder and the backend's submissions. Each test builds its own fixture and closes it in
 * finally.
 */
package app.player.ui

import androidx.compose.runtime.mutableStateOf
import app.experience5.CatalogueFixture
import app.player.ui2.PlayerObjects
import app.player.ui2.composed
import errors.SubmitException
import kotlinx.coroutines.runBlocking
import app.sync.ReviewViewModel
import backend.BackendServer
import app.sync.SyncManager
import bottomsheet.BottomSheetManager
import bottomsheet.ContentSheet
import fm.aimi.android.app.media.PlaybackServiceTest
import fm.aimi.android.app.media.awaitTrue
import fm.aimi.data.amos.models.AmosTrack
import feeddata.FeedState
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sheet.SheetContentKind

@RunWith(RobolectricTestRunner::class)
@Config(application = PlaybackServiceTest.App::class)
class SheetContentLambdaTest {
    /**
     * runBlocking because the fader read suspends; the tests poll it from awaitTrue.
     */
    private fun fader(objects: PlayerObjects, track: AmosTrack) = runBlocking { objects.deps.source.getUserFaderValue(track) }

    @Test
    fun thePlayerSheetsShowTheirContentAndAct() {
        val objects = PlayerObjects()
        try {
            objects.play(1003)
            val manager = BottomSheetManager(objects.deps.telemetry)
            // Each sheet as the frame shows it for its kind.
            fun sheet(kind: SheetContentKind) = composed {
                // The kind goes in as state, and the composable returned is called with null.
                SheetContentLambda(mutableStateOf(kind), objects.playback, manager, objects.playback, FeedState(emptyList()), objects.recorder, 1)(null)
            }

            // The track sheet: solo the track (the engine's faders follow), then open the options sheet.
            val track = sheet(SheetContentKind.Track(AmosTrack.Bass))
            track.tapText("Solo")
            // Soloing Bass drops the other tracks; Beats at 0.0 shows the engine took the solo.
            awaitTrue("solo") { fader(objects, AmosTrack.Beats) == 0.0 }
            track.tapText("Options")
            // Options switches the manager to the player options sheet.
            assertEquals(ContentSheet(SheetContentKind.PlayerOptions), manager.currentSheet.value)

            sheet(SheetContentKind.PlayerOptions).tapTag("player_reset_mix")
            // Reset brings every track's fader back to 1.0.
            awaitTrue("reset") { AmosTrack.entries.all { fader(objects, it) == 1.0 } }

            val info = sheet(SheetContentKind.Info).screen()
            assertTrue(info, "\"Late Night Beats\"" in info)

            sheet(SheetContentKind.Record(10.minutes)).tapTag("record_start")
            awaitTrue("recording") { objects.recorder.isRecording.value }
            // Stops the take before the objects are closed.
            objects.recorder.trackRecordingStop()
        } finally {
            objects.close()
        }
    }

    @Test
    fun theReviewFormSubmitsAndOffersToRetryARefusedSubmit() {
        val fixture = CatalogueFixture()
        try {
            // The review view model sends through a SyncManager over the fixture's repository,
            // engine and GraphQL client.
            val review = ReviewViewModel(SyncManager(CoroutineScope(Dispatchers.IO), fixture.repository(), fixture.engine, fixture.graphql))
            fun form(editing: Boolean) = composed {
                SheetContentLambda(review, review.message, review.error, review.errorFatal, review.exception, review.retry, 2)(editing)
            }
            // Typing in the editing form writes straight into review.message.
            form(true).type("review_input", "rating:1003:5")
            assertEquals("rating:1003:5", review.message.value)

            // With the server stopped the submit has nowhere to go and fails.
            fixture.server.stop()
            form(false).tapTag("review_submit")
            awaitTrue("refused") { review.error.value }

            assertTrue(review.exception.value is SubmitException)

            // The refusal offers a retry, which sends the review again.
            val again = BackendServer.forEndpoint(fixture.endpoint).start()
            try {
                form(false).tapTag("review_retry")
                awaitTrue("sent again") { again.submissions == listOf("rating:1003:5") }
            } finally {
                again.stop()
            }
        } finally {
            fixture.close()
        }
    }
}
