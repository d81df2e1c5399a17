package app.experience4

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.experience5.CatalogueFixture
import app.experience5.EnoughThemes
import app.experience5.NoThemes
import app.experience5.awaitWithMainLooper
import app.preferences.PreferenceDataStore
import auth.FeatureProvider
import auth.SignInSteps
import fm.aimi.android.app.media.MediaClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telemetry.Telemetry

/** The info sheet's job through its real view model: theme downloads, size on disk, remove action. */
@RunWith(RobolectricTestRunner::class)
class ExperienceViewModelTest {
    private val fixture = CatalogueFixture()

    @After
    fun close() = fixture.close()

    @Test
    fun followsTheDownloadsAndTheirSizeAndRemovesThem() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val viewModel = ExperienceViewModel(
            fixture.engine, Telemetry(), fixture.repository(), fixture.artists(), MediaClient(app),
            FeatureProvider(app, PreferenceDataStore(CoroutineScope(Dispatchers.Default), app), SignInSteps.authManager(app)),
            MutableStateFlow(null),
        )
        val progress = viewModel.observeExperience(1003)
        awaitWithMainLooper { fixture.engine.awaitInitialized(); progress.first { it == NoThemes(4) } }

        // the engine downloads the experience: the 2 s ticker shows it, the size poll finds its bytes
        awaitWithMainLooper { fixture.engine.cacheExperience(1003, false, null); progress.first { it == EnoughThemes(4, 4, true) } }
        val sizes = awaitWithMainLooper { viewModel.mediaStateFlow.first { 1003L in (it as Map<*, *>) } } as Map<*, *>
        assertTrue((sizes[1003L] as Long) > 0)

        // the remove action
        CoroutineScope(Dispatchers.Default).launch { ExperienceRefresher(viewModel, 1003)(this) }
        awaitWithMainLooper { progress.first { it == NoThemes(4) } }
    }
}
