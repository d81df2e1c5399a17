/*
 * Builds a PlaybackViewModel over an engine source, an app database, a TempoManager and a fixed
 * experience flow. The tests check that its track, tempo and feedback handlers reach the engine,
 * the stored modifiers and analytics. The view model is lazy, so each test builds it on first use
 * after the engine has initialized. tempoManager and persistence are shared with it, which lets
 * the tests read its effects directly. Engine faders are read with runBlocking and polled with
 * awaitTrue, since the tests wait for the handlers' effects instead of reading them at once.
 */
package app.player.ui2

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.amos.data.AmosScoreMonitor
import org.robolectric.shadow.api.Shadow
import kotlinx.coroutines.launch
import fm.aimi.amos.ShadowAmosNative
import androidx.lifecycle.viewModelScope
import app.amos.data.ScoreSessionId
import app.api.AccountRepository
import app.api.ApiClient
import app.api.LicenseApi
import app.config.ClientConfig
import app.graphql.ArtistRepository
import app.license.LicenseManager
import app.model2.AccessControl
import app.model2.Experience
import app.preferences.PreferenceDataStore
import app.support.session.ApiClient as AuthApi
import auth.AuthManager
import auth.FeatureProvider
import com.apollographql.apollo3.ApolloClient
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.squareup.moshi.Moshi
import credentials.CredentialStore
import credentials.TokenStorage
import fm.aimi.android.app.R
import fm.aimi.android.app.media.MediaClient
import fm.aimi.android.app.media.TempoManager
import fm.aimi.android.app.media.awaitTrue
import fm.aimi.android.app.media.engineSource
import fm.aimi.android.persistence.openAppDatabase
import fm.aimi.data.amos.models.AmosTrack
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.store.PlaybackDaos
import playback.store.Tempo as SavedTempo

@RunWith(RobolectricTestRunner::class)
class PlaybackViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val engine = engineSource(app)
    private val db = openAppDatabase()
    /**
     * Playback and modifier DAOs over the same database; the tempo test reads back what
     * TempoManager stores here.
     */
    private val persistence = PlaybackDaos(db.playbackDao(), db.playbackModifierDao())
    /**
     * Experience 1003 with no analytics id from the backend; its "deep" string is what the
     * analytics events report as analytics_id.
     */
    private val experience = MutableStateFlow<Experience?>(Experience(
        AccessControl.Public, "Aimi", 120.0, "", 1003, false, emptyList(), null, null, Instant.EPOCH, "deep", emptyList(),
        "Deep", null,
    ))
    private val tempoManager = TempoManager(engine, persistence, experience)

    private val vm: PlaybackViewModel by lazy {
        val config = ClientConfig(app.getString(R.string.com_auth0_client_id), app.getString(R.string.com_auth0_domain))
        val storage = TokenStorage(app)
        val auth = AuthManager(app, storage, config, CredentialStore(AuthApi(config), storage))
        val features = FeatureProvider(app, PreferenceDataStore(CoroutineScope(Dispatchers.Default), app), auth)
        // The licence is only read here; the backend is never asked.
        val apollo = ApolloClient.Builder().serverUrl("http://127.0.0.1:9/graphql").build()
        val licence = LicenseManager(app, ApiClient(LicenseApi(ArtistRepository({ apollo }, Moshi.Builder().build())), AccountRepository(auth)), {}, { false })
        // Waits for the engine's initialization before the view model is built over it.
        runBlocking { engine.awaitInitialized() }
        PlaybackViewModel(MediaClient(app), engine, AmosScoreMonitor(engine, flowOf(null)), telemetry.Telemetry(), tempoManager, features, licence, experience)
    }

    private fun fader(track: AmosTrack) = runBlocking { engine.getUserFaderValue(track) }

    @Test
    fun longPressSoloATapThatEndsItMuteAndUnmuteMoveTheEngineFaders() {
        vm.onTrackLongClick(AmosTrack.Bass)
        // Solo: Bass at 1.0, every other track at 0.0.
        awaitTrue("solo") { AmosTrack.entries.all { fader(it) == if (it == AmosTrack.Bass) 1.0 else 0.0 } }
        val selected = Firebase.analytics.events.last { it.name == "app_group_selected" }.params
        // with no analytics id from the backend, the experience's slug
        assertEquals("Bass" to "deep", selected.getString("group") to selected.getString("analytics_id"))

        // a tap on any bubble while one is soloed resets the mix
        awaitTrue("soloed") { vm.selectedTrackState.value.currentlySoloed == AmosTrack.Bass }
        vm.onTrackClick(AmosTrack.Vocals)
        awaitTrue("reset") { AmosTrack.entries.all { fader(it) == 1.0 } }

        // Toggling Pads off mutes it and lists it as a pending offset; toggling it on restores 1.0
        // and empties the set.
        val padsToggle = TrackToggleHandler(1, vm, AmosTrack.Pads)
        padsToggle(false)
        awaitTrue("muted") { fader(AmosTrack.Pads) == 0.0 }
        assertEquals(setOf(AmosTrack.Pads), vm.getPendingOffsets().value)
        padsToggle(true)
        awaitTrue("unmuted") { fader(AmosTrack.Pads) == 1.0 }
        assertEquals(emptySet<AmosTrack>(), vm.getPendingOffsets().value)
    }

    @Test
    fun tempoWarpTakesTheLastValueAfter150msAndKeepsItForTheExperience() {
        // A setter over the tempo of session 1003.
        val setter = TempoWarpSetter(Tempo(120.0, 0.0, ScoreSessionId(1003, "session")), vm)
        val slider = UiSlider(sessionId = null, value = 0.0, name = "Tempo")
        // 0.25 is set, then 1.0 within 150 ms; only the last value is applied.
        setter(slider, 0.25f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // 100 ms after the first move nothing has been applied yet.
        assertEquals(null, tempoManager.tempoOffset.value)
        setter(slider, 1.0f)
        // 150 ms after the second move the change goes through, and the slider at its end gives an
        // offset of 5.0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        awaitTrue("tempo") { tempoManager.tempoOffset.value == 5.0 }
        // The offset is stored as SavedTempo(5.0) among experience 1003's modifiers.
        assertEquals(listOf(SavedTempo(5.0)), runBlocking { persistence.getModifiers(1003).first { !it.isNullOrEmpty() } })
    }

    @Test
    fun noTempoStateDropsTheChange() {
        // With no tempo state the slider's move is dropped, and 300 ms later no offset is set.
        TempoWarpSetter(null, vm)(UiSlider(sessionId = null, value = 0.0, name = "Tempo"), 1.0f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(null, tempoManager.tempoOffset.value)
    }

    @Test
    fun thumbsUpAndDownOnATrackAndOnTheSectionReachTheEngineAndShowFeedback() {
        // The shadowed native module records each thumbs call as a string.
        val native: ShadowAmosNative = Shadow.extract(engine.nativeModule)
        val events = mutableListOf<PlayerEvent>()
        // Events are collected from the start, so their count can be awaited.
        vm.viewModelScope.launch { vm.getEvents().collect { events += it } }
        vm.selectTrack(AmosTrack.Bass, false)
        // After Bass is selected, running the pending requests gives one thumbs up on it: native
        // "track+1" and a TrackIncrease event.
        vm.viewModelScope.launch { vm.trackRequestsPending() }
        awaitTrue("thumbs up") { events.size == 1 }
        assertEquals(listOf("track+1"), native.thumbs)
        assertEquals(TrackIncrease(AmosTrack.Bass, 1), events[0])
        assertEquals("Bass", Firebase.analytics.events.last().params.getString("group"))
        val feedback = Firebase.analytics.events.count { it.name == "app_group_feedback" }
        vm.onThumbsDownTapped()
        awaitTrue("thumbs down") { events.size == 2 }
        assertEquals(listOf("track+1", "track-1"), native.thumbs)
        // the thumbs down on the track is reported as feedback on its group too
        assertEquals(feedback + 1, Firebase.analytics.events.count { it.name == "app_group_feedback" })

        // With no current track the thumbs become section feedback.
        vm.getCurrentTrack().value = null
        vm.onThumbsUpTapped()
        awaitTrue("section thumbs up") { events.size == 3 }
        vm.onThumbsDownTapped()
        awaitTrue("section thumbs down") { events.size == 4 }
        // Each section tap adds two native calls, system then score.
        assertEquals(listOf("track+1", "track-1", "system+", "score+", "system-", "score-"), native.thumbs)
        assertEquals(SectionShorter(4), events[3])
        assertEquals("app_section_feedback" to "deep", Firebase.analytics.events.last().let { it.name to it.params.getString("analytics_id") })
    }
}
