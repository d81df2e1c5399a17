/*
 * Drives RecordingViewModel through a take: it starts, stops by a call or by its own time limit,
 * exports to M4A and is shared through a chooser. Each test builds a fresh view model over a queue
 * store in the external files directory, a media client, a feature provider and a fixed experience
 * flow. Progress shows only in the view model's state flows (isRecording, recordingState,
 * exportState, shareState), which awaitTrue polls. Analytics events are read back from
 * Firebase.analytics. Export and share run as coroutines on the view model's own scope, so their
 * outcome is seen only through those flows.
 */
package app.player.ui2

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.amos.data.RecordingState
import app.config.ClientConfig
import app.model2.AccessControl
import app.model2.Experience
import app.preferences.PreferenceDataStore
import app.support.session.ApiClient
import auth.AuthManager
import auth.FeatureProvider
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import credentials.CredentialStore
import credentials.TokenStorage
import fm.aimi.android.app.R
import fm.aimi.android.app.media.MediaClient
import fm.aimi.android.app.media.awaitTrue
import fm.aimi.android.app.media.engineSource
import java.time.Instant
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import queue.MediaQueueStore
import telemetry.Telemetry

@RunWith(RobolectricTestRunner::class)
class RecordingViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The last argument is null, so the stop event is expected to report the slug "deep" as its
     * analytics id.
     */
    private val experience = Experience(
        AccessControl.Public, "Aimi", 120.0, "", 1003, false, emptyList(), null, null, Instant.EPOCH, "deep", emptyList(),
        "Deep", null,
    )

    private fun viewModel(): RecordingViewModel {
        val prefs = PreferenceDataStore(CoroutineScope(Dispatchers.Default), app)
        val config = ClientConfig(app.getString(R.string.com_auth0_client_id), app.getString(R.string.com_auth0_domain))
        val storage = TokenStorage(app)
        // The feature provider needs an auth manager, which is built from token storage and the
        // client id and domain string resources; nobody is signed in.
        val features = FeatureProvider(app, prefs, AuthManager(app, storage, config, CredentialStore(ApiClient(config), storage)))
        // Takes are stored under the first external files directory the context reports.
        return RecordingViewModel(MediaQueueStore(engineSource(app), ContextCompat.getExternalFilesDirs(app, null)[0]), Telemetry(), flowOf(experience), MediaClient(app), features)
    }

    @Test
    fun recordStopExportAndShare() {
        val vm = viewModel()
        vm.startRecording(10.minutes)
        awaitTrue("recording") { vm.isRecording.value }
        // Moves the main looper on two seconds, so the take lasts at least that long for the
        // duration check below.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))

        vm.trackRecordingStop()
        awaitTrue("stopped") { vm.recordingState.value == RecordingState.Stopped }
        val stopped = Firebase.analytics.events.last { it.name == "app_recording_stopped" }
        // with no analytics id from the backend, the experience's slug; the take's seconds
        assertEquals("deep", stopped.params.getString("analytics_id"))
        // This is a lower bound, not an exact value, because the recorded duration may exceed the
        // two idled seconds.
        assertTrue("${stopped.params.getLong("duration")} s", stopped.params.getLong("duration") >= 2)

        // The engine stand-in records silence: the test gives the take one second of sound.
        vm.recordingManager.latestRecording()!!.file.writeBytes(ByteArray(48000 * 4) { it.toByte() })
        // The export is launched rather than called, so the test waits for exportState to reach
        // Done and takes the file from it.
        vm.viewModelScope.launch { exportRecording(vm) }
        awaitTrue("export") { vm.exportState.value is Done }
        val m4a = (vm.exportState.value as Done).file
        assertTrue(m4a.name.endsWith(".m4a") && m4a.length() > 0)

        // Clears shareState first, so the wait for Idle below can pass only after the share action
        // has set it.
        vm.shareState.value = null
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The launched coroutine's scope is passed to the share action's invoke.
        vm.viewModelScope.launch { RecordingShareAction(activity, m4a, vm).invoke(this) }
        awaitTrue("share") { vm.shareState.value == ShareStatus.Idle }
        // The share starts a chooser that wraps the send intent in EXTRA_INTENT; only the wrapped
        // intent's MIME type is checked.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("audio/mp4a-latm", send.type)
    }

    @Test
    fun aTakeThatReachesItsTimeLimitIsSeenStoppedAndAnExportThatCannotBeWrittenIsNotReady() {
        val vm = viewModel()
        // long enough to be seen running on a busy machine
        vm.startRecording(3.seconds)
        awaitTrue("recording") { vm.isRecording.value }
        // no stop here: the engine ends the take at its limit
        awaitTrue("stopped") { vm.recordingState.value == RecordingState.Stopped }
        // a folder that can't be removed stands where the export goes
        val take = vm.recordingManager.latestRecording()!!
        // Puts a folder with a file inside at the take's name plus ".m4a", so the export's target
        // path is taken by a non-empty directory and the export must end at ExportNotReady.
        java.io.File(take.outputDir, "${take.file.name}.m4a/kept").apply { parentFile!!.mkdirs(); writeText("") }
        vm.viewModelScope.launch { exportRecording(vm) }
        awaitTrue("not ready") { vm.exportState.value == ExportNotReady }
    }

    @Test
    fun exportWithoutARecordingIsNotReady() {
        val vm = viewModel()
        // No take was ever started, so the export must end at ExportNotReady and never reach Done.
        vm.viewModelScope.launch { exportRecording(vm) }
        awaitTrue("not ready") { vm.exportState.value == ExportNotReady }
    }
}
