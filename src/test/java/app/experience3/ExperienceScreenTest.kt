package app.experience3

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import app.experience5.CatalogueFixture
import app.model2.Experience
import app.model2.ViewType
import app.preferences.GeneralStatusPreference
import app.preferences.PreferenceDataStore
import app.ui.config.ExperiencePageConfig
import auth.FeatureProvider
import auth.SignInSteps
import fm.aimi.android.app.driver.AppDriver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telemetry.Telemetry

/** The Discover screen composed with its real view model over the backend stand-in's catalogue. */
@RunWith(RobolectricTestRunner::class)
class ExperienceScreenTest {
    private val fixture = CatalogueFixture()

    @After
    fun close() = fixture.close()

    @Test
    fun tabsAndExperiencesShowAndTheirTapsAndTheGridListSwitchWork() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val preferences = PreferenceDataStore(CoroutineScope(Dispatchers.Default), app)
        val viewModel = ExperienceViewModel(
            preferences, Telemetry(), fixture.repository(),
            FeatureProvider(app, preferences, SignInSteps.authManager(app)),
        )
        val played = mutableListOf<Any?>()
        val info = mutableListOf<Any?>()
        val downloads = mutableListOf<Any?>()
        val driver = AppDriver(ComponentActivity::class.java) {}
        (driver.activity as ComponentActivity).setContent {
            ExperienceScreen(viewModel, ExperiencePageConfig(flowOf(true)), 80.dp, {}, { played += it }, { info += it }, { downloads += it })
        }
        fun until(text: String) {
            val end = System.currentTimeMillis() + 60_000
            while (text !in driver.screen()) {
                check(System.currentTimeMillis() < end) { "no \"$text\" on the screen:\n${driver.screen()}" }
                driver.settle(100)
            }
        }

        until("Morning Fog")
        val screen = driver.screen()
        // signed out: no My Studio tab
        listOf("Aimi Experiences", "Community", "Recently Played", "All Studio", "Morning Fog", "Deep Focus").forEach {
            assertTrue("$it:\n$screen", "\"$it\"" in screen)
        }
        assertTrue("\"My Studio\"" !in screen)

        driver.tapText("Deep Focus")
        assertEquals("Deep Focus", (played.single() as Experience).title)
        driver.tapDescription("Experience info")
        assertEquals("Morning Fog", (info.single() as Experience).title)

        driver.tapDescription("Switch from GridView view")
        until("Switch from ListView view")
        assertEquals(ViewType.ListView, runBlocking { preferences.observe(GeneralStatusPreference).first() })
        driver.tapDescription("Download indicator")
        assertEquals((info.single() as Experience).id, downloads.single())
    }
}
