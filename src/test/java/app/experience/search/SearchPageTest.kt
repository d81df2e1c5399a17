/*
 * Renders the real search page in a Compose activity driven by AppDriver. It follows the flow from
 * typing a term to the suggested tokens, then to a token's experience list, taps on an experience,
 * its info button and its download status, and back navigation. The page reads the same
 * ExperienceSearchViewModel the test waits on. The three lambdas passed to renderSearchPage record
 * what the page reports into selected, info and downloads. Assertions compare texts(), the
 * double-quoted strings of driver.screen() in screen order.
 */
package app.experience.search

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.experience4.ExperienceViewModel as DownloadIndicatorViewModel
import app.experience5.CatalogueFixture
import app.experience5.awaitWithMainLooper
import app.graphql.ComposeUtils
import app.model2.Experience
import app.preferences.PreferenceDataStore
import auth.FeatureProvider
import auth.SignInSteps
import fm.aimi.android.app.driver.AppDriver
import fm.aimi.android.app.media.MediaClient
import fm.aimi.android.app.navigation.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telemetry.Telemetry

/** The search page composed with its real view model over the catalogue the backend stand-in serves. */
@RunWith(RobolectricTestRunner::class)
class SearchPageTest {
    private val fixture = CatalogueFixture()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val repository = fixture.repository()
    private val features = FeatureProvider(app, PreferenceDataStore(CoroutineScope(Dispatchers.Default), app), SignInSteps.authManager(app))
    private val viewModel = ExperienceSearchViewModel(
        repository, ExperienceSearchIndex(repository), features, Navigator(Telemetry(), { emptyFlow() }, { emptyFlow() }),
    )
    private val selected = mutableListOf<Experience>()
    private val info = mutableListOf<Experience>()
    private val downloads = mutableListOf<Long>()
    /**
     * This property must stay below fixture, repository and features, because it reads them while
     * being built and Kotlin runs property initializers in declaration order.
     */
    private val driver = AppDriver(ComponentActivity::class.java, out = {}).also { driver ->
        val downloadIndicator = DownloadIndicatorViewModel(
            fixture.engine, Telemetry(), repository, fixture.artists(), MediaClient(app), features, MutableStateFlow(null),
        )
        (driver.activity as ComponentActivity).setContent {
            ComposeUtils.renderSearchPage({ selected += it }, { info += it }, { downloads += it }, downloadIndicator, viewModel)
        }
        // Lets the first composition finish before any test reads the screen.
        driver.settle()
    }

    @After
    fun close() = fixture.close()

    /** Types [term] into the (empty) field and waits for the search to land. */
    private fun search(term: String) {
        // The field is found by its current text, which is empty only before the first search.
        driver.type("", term)
        // Waiting for a non-null result means the screen read afterwards shows the finished
        // search; settle then lets the page recompose.
        awaitWithMainLooper { viewModel.searchResultState.filterNotNull().first() }
        driver.settle()
    }

    /** The texts on the screen, in order (the field's text first). */
    private fun texts() = Regex("\"([^\"]*)\"").findAll(driver.screen()).map { it.groupValues[1] }.toList()

    @Test
    fun aTermSuggestsTokensAPickedTokenListsItsExperiencesAndATapSelectsOne() {
        search("dr")
        // the matched tokens by field: title, artist, tag
        assertEquals(listOf("dr", "drive", "drift", "drive"), texts())

        // Tapping the artist-field token "drift" opens its experience list, shown below the field
        // text.
        driver.tapText("drift")
        awaitWithMainLooper { viewModel.detailState.filterNotNull().first() }
        driver.settle()
        assertEquals(listOf("dr", "Night Drive", "Lumen Drift", "Run Club", "Lumen Drift"), texts())

        // Selects Run Club; the info and download buttons are then found by content description.
        driver.tapText("Run Club")
        driver.tapDescription("Experience info")
        driver.tapDescription("Download status")
        // Both button taps land on Night Drive, the first entry, whose id 1005 is what the
        // download callback receives.
        assertEquals(listOf("Run Club"), selected.map { it.title })
        assertEquals(listOf("Night Drive"), info.map { it.title })
        assertEquals(listOf(1005L), downloads)

        // back leaves the token's list for the suggestions
        driver.back()
        // The back press recomposes the page to the suggestions, so settle before reading.
        driver.settle()
        assertEquals(listOf("dr", "drive", "drift", "drive"), texts())
    }

    @Test
    fun aTermMatchingNothingShowsTheNoResultsMessage() {
        // "zzz" matches nothing, so only the field's text and the empty-state message remain on
        // screen.
        search("zzz")
        assertEquals(listOf("zzz", "No results found"), texts())
    }
}
