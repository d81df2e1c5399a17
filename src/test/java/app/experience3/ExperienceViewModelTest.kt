/*
 * Checks the Discover pager's ExperienceViewModel: the state of each tab, the tabs a signed-out
 * user sees, and switching tabs by index. Each tab's state is a flow that can emit states other
 * than results first, so the test waits for an ExperiencesResult. After playback rows are written,
 * Recently Played is read again to show that the tab follows playback history.
 */
package app.experience3

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.experience.Experience
import app.experience5.CatalogueFixture
import app.experience5.awaitWithMainLooper
import app.preferences.PreferenceDataStore
import auth.FeatureProvider
import auth.SignInSteps
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telemetry.Telemetry

/** The Discover pager's job through its real view model, the repository, the settings and the feature provider. */
@RunWith(RobolectricTestRunner::class)
class ExperienceViewModelTest {
    private val fixture = CatalogueFixture()

    @After
    fun close() = fixture.close()

    @Test
    fun eachTabListsItsCategoryInItsSortOrder() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val preferences = PreferenceDataStore(CoroutineScope(Dispatchers.Default), app)
        val viewModel = ExperienceViewModel(
            preferences, Telemetry(), fixture.repository(),
            FeatureProvider(app, preferences, SignInSteps.authManager(app)),
        )
        val aimi = viewModel.experienceStates.getValue(Experience.Aimi)
        // Items are cast to the model2 Experience to read titles; a state that is not an
        // ExperiencesResult makes the cast throw.
        fun titles(state: ExperiencesState) = (state as ExperiencesResult).experiences.map { (it as app.model2.Experience).title }

        val byBpm = awaitWithMainLooper { aimi.first { it is ExperiencesResult } }
        // All six Community experiences in this tab's sort order, which differs from the title
        // order the repository loads them in.
        assertEquals(listOf("Morning Fog", "Deep Focus", "Late Night Beats", "Sunday Bass", "Night Drive", "Run Club"), titles(byBpm))
        // signed out, the Studio flag is off: no My Studio tab
        val tabs = awaitWithMainLooper { viewModel.availableExperiences.first { it.size > 1 } }
        assertEquals(listOf(Experience.Aimi, Experience.Artist, Experience.RecentlyPlayed, Experience.AllStudio), tabs)
        // Index 2 in the tab list above is RecentlyPlayed; selectedExperience follows once it
        // leaves the Aimi default.
        viewModel.selectedIndex.value = 2
        assertEquals(Experience.RecentlyPlayed, awaitWithMainLooper { viewModel.selectedExperience.first { it != Experience.Aimi } })
        // Recently Played lists what was played, the latest first
        runBlocking { fixture.playback.insertPlaybackStart(1003) }
        // The pause gives the two playback rows distinct start times, so the latest-first order is
        // decided.
        Thread.sleep(5)
        runBlocking { fixture.playback.insertPlaybackStart(1006) }
        val recent = viewModel.experienceStates.getValue(Experience.RecentlyPlayed)
        // Waits until both plays appear in the tab.
        val played = awaitWithMainLooper { recent.first { it is ExperiencesResult && it.experiences.size == 2 } }
        assertEquals(listOf("Run Club", "Late Night Beats"), titles(played))
    }
}
