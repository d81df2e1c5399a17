/*
 * Checks the shuffle action of PlaybackViewModel. With a track selected it reshuffles only that
 * track; with none it reshuffles every track. Each shuffle emits one feedback event and one
 * analytics event. The view model is built over the engine source, the app database's playback
 * DAOs, a tempo manager and a licence manager that never fetches. The test collects the view
 * model's events on its scope and reads the shuffle mask sent to the engine through the native
 * module's shadow.
 */
package app.player.ui2

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.amos.data.AmosScoreMonitor
import app.api.AccountRepository
import app.api.ApiClient
import app.api.LicenseApi
import app.graphql.ArtistRepository
import app.license.LicenseManager
import app.model2.AccessControl
import app.model2.Experience
import app.preferences.PreferenceDataStore
import auth.FeatureProvider
import auth.SignInSteps
import com.apollographql.apollo3.ApolloClient
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.squareup.moshi.Moshi
import fm.aimi.amos.ShadowAmosNative
import fm.aimi.android.app.media.MediaClient
import fm.aimi.android.app.media.TempoManager
import fm.aimi.android.app.media.awaitTrue
import fm.aimi.android.app.media.engineSource
import fm.aimi.android.persistence.openAppDatabase
import fm.aimi.data.amos.models.AmosTrack
import fm.aimi.data.amos.models.trackNumber
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import playback.store.PlaybackDaos

/** The shuffle (the feedback row's centre button, ViewModelAction 1) through the playback view model to the engine. */
@RunWith(RobolectricTestRunner::class)
class ShuffleTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This engine source is shared by the tempo manager, the score monitor and the view model, and
     * viewModel() waits for it to initialise.
     */
    private val engine = engineSource(app)
    private val db = openAppDatabase()
    /**
     * A mutable flow, so the tempo manager and the view model see the same experience; its last
     * argument, "deep-1003", is the analytics id the all-groups event must carry.
     */
    private val experience = MutableStateFlow<Experience?>(Experience(
        AccessControl.Public, "Aimi", 120.0, "", 1003, false, emptyList(), null, null, Instant.EPOCH, "deep", emptyList(),
        "Deep", "deep-1003",
    ))

    private fun viewModel(): PlaybackViewModel {
        val auth = SignInSteps.authManager(app)
        val features = FeatureProvider(app, PreferenceDataStore(CoroutineScope(Dispatchers.Default), app), auth)
        // The licence is only read here; the backend is never asked.
        val apollo = ApolloClient.Builder().serverUrl("http://127.0.0.1:9/graphql").build()
        val licence = LicenseManager(app, ApiClient(LicenseApi(ArtistRepository({ apollo }, Moshi.Builder().build())), AccountRepository(auth)), {}, { false })
        // Blocks until the engine has initialised, so the tempo manager and the view model are
        // built against a ready native module.
        runBlocking { engine.awaitInitialized() }
        val tempo = TempoManager(engine, PlaybackDaos(db.playbackDao(), db.playbackModifierDao()), experience)
        return PlaybackViewModel(MediaClient(app), engine, AmosScoreMonitor(engine, flowOf(null)), telemetry.Telemetry(), tempo, features, licence, experience)
    }

    @Test
    fun shuffleReshufflesTheSelectedTrackElseEveryTrackAndShowsFeedback() {
        val vm = viewModel()
        // The engine's native module is shadowed, and the shadow keeps the last shuffle mask it
        // was sent.
        val native: ShadowAmosNative = Shadow.extract(engine.nativeModule)
        val events = mutableListOf<PlayerEvent>()
        // Collection starts before the first shuffle, so every emitted event is appended in order
        // and events.size counts the shuffles seen.
        vm.viewModelScope.launch { vm.getEvents().collect { events += it } }
        // Action 1 is the shuffle; calling shuffle() invokes it on this view model.
        val shuffle = ViewModelAction(vm, 1)

        vm.selectTrack(AmosTrack.Bass, false)
        shuffle()
        awaitTrue("track shuffle") { events.size == 1 }
        // One bit per track: Bass's track number selects the only bit set in the mask.
        assertEquals(1 shl AmosTrack.Bass.trackNumber, native.shuffleMask)
        assertEquals(TrackShuffle(AmosTrack.Bass, 1), events[0])
        val logged = Firebase.analytics.events.last()
        assertEquals("app_group_requested" to "Bass", logged.name to logged.params.getString("group"))

        // Writing null to the current-track flow clears the selection directly, without going
        // through selectTrack.
        vm.getCurrentTrack().value = null
        shuffle()
        awaitTrue("shuffle of every track") { events.size == 2 }
        // -1 has every bit set, so the shuffle covers all tracks.
        assertEquals(-1, native.shuffleMask)
        assertEquals(SystemShuffling(2), events[1])
        assertEquals("deep-1003", Firebase.analytics.events.last { it.name == "app_all_groups_requested" }.params.getString("analytics_id"))
    }
}
