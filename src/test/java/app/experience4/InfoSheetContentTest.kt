/*
 * Renders DownloadIndicatorSheetContent for experience 1003 with the download ExperienceViewModel,
 * and watches the screen while the engine caches the experience and the user removes the
 * downloads. The engine is awaited until initialised before composing. The private await re-reads
 * the screen dump, settling one second per turn, until the expected quoted texts appear or sixty
 * seconds pass.
 */
package app.experience4

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.experience5.CatalogueFixture
import app.experience5.awaitWithMainLooper
import app.preferences.PreferenceDataStore
import auth.FeatureProvider
import auth.SignInSteps
import fm.aimi.android.app.driver.AppDriver
import fm.aimi.android.app.media.MediaClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telemetry.Telemetry

/** The download sheet composed with its real view model over the catalogue and the engine stand-in. */
@RunWith(RobolectricTestRunner::class)
class InfoSheetContentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val fixture = CatalogueFixture()

    @After
    fun close() = fixture.close()

    private fun AppDriver.await(what: String, shown: (String) -> Boolean) {
        // Deadline of 60 s from now; each failed check settles the UI for 1000 ms and then
        // re-reads.
        val end = System.currentTimeMillis() + 60_000
        while (!shown(screen())) {
            // Throws with the last screen dump once the deadline passes.
            check(System.currentTimeMillis() < end) { "never showed $what:\n${screen()}" }
            settle(1_000)
        }
    }

    @Test
    fun theSheetShowsTheDownloadsAndTheirSizeAndRemovesThem() {
        val viewModel = ExperienceViewModel(
            fixture.engine, Telemetry(), fixture.repository(), fixture.artists(), MediaClient(app),
            FeatureProvider(app, PreferenceDataStore(CoroutineScope(Dispatchers.Default), app), SignInSteps.authManager(app)),
            MutableStateFlow(null),
        )
        awaitWithMainLooper { fixture.engine.awaitInitialized() }
        val driver = AppDriver(ComponentActivity::class.java)
        (driver.activity as ComponentActivity).setContent { DownloadIndicatorSheetContent(1003, viewModel) }

        // Nothing downloaded yet.
        driver.await("no downloads") { "\"Not fully downloaded\"" in it && "\"Themes: 0 of 4\"" in it && "\"Size on disk: -\"" in it }
        assertTrue("\"Nothing is downloaded yet. Themes download while you listen.\"" in driver.screen())

        // The engine downloads the experience: every theme, its bytes on disk, and the removal on.
        awaitWithMainLooper { fixture.engine.cacheExperience(1003, false, null) }
        // Only the form of the size is checked: digits, an optional k, m or g, then b, as in 12mb.
        driver.await("the download") { "\"Downloaded\"" in it && "\"Themes: 4 of 4\"" in it && Regex("\"Size on disk: \\d+[kmg]?b\"").containsMatchIn(it) }
        assertTrue("\"Downloaded themes play without a connection.\"" in driver.screen())

        // Removal brings the theme count back to 0 of 4.
        driver.tapText("Remove downloads")
        driver.await("the removal") { "\"Themes: 0 of 4\"" in it }
    }
}
