/*
 * Composes the artist page and the full-bio page in a ComponentActivity through AppDriver, with
 * real view models over CatalogueFixture's catalogue, and checks what they show and what each tap
 * hands back. Tap callbacks append tagged strings to one list, so a single assertion checks both
 * the order of the taps and the argument of each. Text is awaited by polling the screen dump,
 * because the view models load only after experienceIdFlow is set. The fixture and the apollo
 * client are closed after each test.
 */
package app.artistbio

import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.account.AccountSteps
import app.experience4.ExperienceViewModel
import app.experience5.CatalogueFixture
import fm.aimi.android.app.media.MemoryPreferences
import fm.aimi.android.app.media.awaitTrue
import auth.FeatureProvider
import auth.SignInSteps
import fm.aimi.android.app.driver.AppDriver
import fm.aimi.android.app.media.MediaClient
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import telemetry.Telemetry

/** The artist page and the full-bio page, composed with their real view models over the catalogue. */
@RunWith(RobolectricTestRunner::class)
class ArtistBioScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val fixture = CatalogueFixture()
    private val apollo = AccountSteps.apollo()

    @After
    fun close() {
        apollo.close()
        fixture.close()
    }

    /**
     * Looks for each text wrapped in quotes, as the screen dump prints it, settling between
     * checks, and fails after 60 s with the missing texts and the last screen.
     */
    private fun AppDriver.awaitText(vararg texts: String) {
        val end = System.currentTimeMillis() + 60_000
        while (!texts.all { "\"$it\"" in screen() }) {
            check(System.currentTimeMillis() < end) { "never showed ${texts.toList()}:\n${screen()}" }
            settle()
        }
    }

    @Test
    fun theArtistPageShowsTheArtistAndTheirExperiencesAndSharesTheArtist() {
        val auth = SignInSteps.authManager(app)
        val artistViewModel = ArtistBioViewModel(fixture.artists(), fixture.repository())
        val experienceViewModel = ExperienceViewModel(
            fixture.engine, Telemetry(), fixture.repository(), fixture.artists(), MediaClient(app),
            FeatureProvider(app, MemoryPreferences(), auth),
            MutableStateFlow(null),
        )
        // The share view model comes from the account steps over the fixture's database and the
        // test's apollo client.
        val shareViewModel = AccountSteps.viewModel(app, auth, fixture.db, apollo)
        val taps = mutableListOf<String>()
        val driver = AppDriver(ComponentActivity::class.java)
        (driver.activity as ComponentActivity).setContent {
            ArtistBioContent(
                onBackTapped = { taps += "back" },
                onFullBioTapped = { taps += "bio:$it" },
                onExperienceTapped = { taps += "play:$it" },
                onExperienceInfoTapped = { taps += "info:$it" },
                onDownloadIndicatorTappedForExperience = { taps += "downloads:$it" },
                artistBioViewModel = artistViewModel,
                experienceViewModel = experienceViewModel,
                shareViewModel = shareViewModel,
                elevation = 0f,
            )
        }
        // Setting the experience id starts the load; for 102 the page shows Kito Marsh and two
        // experiences.
        artistViewModel.experienceIdFlow.value = 102
        driver.awaitText("Kito Marsh", "Late Night Beats", "Sunday Bass")

        // The experience tap reports 1004 for Sunday Bass, while the info and download taps below
        // both report 1003.
        driver.tapText("Sunday Bass")
        driver.tapText("View Bio")
        driver.tapDescription("Experience info")
        // The download button comes with the feature flag, which loads on its own.
        awaitTrue("the download button") { "(Downloads)" in driver.screen() }
        driver.tapDescription("Downloads")
        driver.tapDescription("Back")
        assertEquals(
            listOf("play:1004", "bio:Kito Marsh builds warm downtempo beats with deep bass lines.", "info:1003", "downloads:1003", "back"),
            taps,
        )

        // Share starts a chooser wrapping an ACTION_SEND intent whose text is the artist's link
        // ending in the slug kito-marsh.
        driver.tapDescription("Share")
        val chooser = shadowOf(driver.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://radio.example/creators/kito-marsh", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theFullBioPageShowsTheWholeBioUnderTheArtistsName() {
        val viewModel = ArtistBioViewModel(fixture.artists(), fixture.repository())
        var back = 0
        val driver = AppDriver(ComponentActivity::class.java)
        (driver.activity as ComponentActivity).setContent { ArtistFullBioContent(viewModel, 0f) { back++ } }
        // 101 leads to Nova Reed, whose whole bio must show under the name.
        viewModel.experienceIdFlow.value = 101
        driver.awaitText("Nova Reed", "Nova Reed makes slow, layered ambient pieces built from field recordings and soft synths.")
        driver.tapDescription("Back")
        assertTrue(back == 1)
    }
}
