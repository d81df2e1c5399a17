/*
 * Drives ExperienceSearchViewModel with a real repository, index, feature provider and navigator
 * over the local catalogue. It checks how three states move together: searchTermState echoes the
 * term, searchResultState holds the matches, and detailState holds the experiences of a picked
 * token. Results arrive asynchronously, so each read waits with awaitWithMainLooper for a non-null
 * value.
 */
package app.experience.search

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.experience5.CatalogueFixture
import app.experience5.awaitWithMainLooper
import app.preferences.PreferenceDataStore
import auth.FeatureProvider
import auth.SignInSteps
import fm.aimi.android.app.navigation.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telemetry.Telemetry

/** The search page's job through its real view model, the index over the repository and the feature provider. */
@RunWith(RobolectricTestRunner::class)
class ExperienceSearchViewModelTest {
    private val fixture = CatalogueFixture()

    @After
    fun close() = fixture.close()

    @Test
    fun aTermListsTheMatchingExperiencesAndAnEmptyTermClearsThem() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val repository = fixture.repository()
        // No index() call is made on this index, so the results below depend on the view model
        // getting it filled.
        val viewModel = ExperienceSearchViewModel(
            repository,
            ExperienceSearchIndex(repository),
            FeatureProvider(app, PreferenceDataStore(CoroutineScope(Dispatchers.Default), app), SignInSteps.authManager(app)),
            Navigator(Telemetry(), { emptyFlow() }, { emptyFlow() }),
        )

        viewModel.search("night")
        val found = awaitWithMainLooper { viewModel.searchResultState.filterNotNull().first() }
        assertEquals(listOf("Late Night Beats", "Night Drive"), found.map { it.title })
        assertEquals("night", viewModel.searchTermState.value)
        // a picked token lists its experiences; typing again leaves that list for the new search
        viewModel.onTokenSelected("drive", SearchTokenType.Title)
        assertEquals(listOf("Night Drive"), awaitWithMainLooper { viewModel.detailState.filterNotNull().first() }.map { it.title })
        viewModel.search("run")
        // A new search clears detailState at once; it is read directly, without waiting.
        assertNull(viewModel.detailState.value)

        viewModel.search("")
        assertNull(viewModel.searchResultState.value)
        // An empty term resets the two states differently: results go back to null, details to an
        // empty list rather than null.
        assertEquals(emptyList<Any>(), viewModel.detailState.value)
    }
}
