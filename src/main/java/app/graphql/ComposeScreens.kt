package app.graphql

/**
 * The screens that clean callers reach through `ComposeUtils.render*`, as plain composables.
 * ComposeUtils.kt is decompiled Compose-compiler output under obfuscated runtime names and stays
 * out of the build; only the members that built callers use stand here.
 */
object ComposeUtils {
    // The app frame: renderMainContent
    /** The frame around the navigation host's [content]: bottom sheet, alert, header and play bar. */
    @androidx.compose.runtime.Composable
    fun renderMainContent(
        navController: androidx.navigation.NavHostController,
        playbackViewModel: app.player.ui2.PlaybackViewModel,
        mainViewModel: app.experience2.PlayerViewModel,
        recordingViewModel: app.player.ui2.RecordingViewModel,
        sleepTimerViewModel: app.sleeptimer.SleepTimerViewModel,
        bottomSheetManager: bottomsheet.BottomSheetManager,
        experienceViewModel: app.experience3.ExperienceViewModel,
        ready: Boolean,
        content: @androidx.compose.runtime.Composable (androidx.compose.foundation.layout.PaddingValues) -> Unit,
    ) = app.bottomsheet.MainContent(
        navController, playbackViewModel, mainViewModel, recordingViewModel, sleepTimerViewModel,
        bottomSheetManager, experienceViewModel, ready, content,
    )

    // The search page: renderSearchPage

    /**
     * The search page ([app.experience.search.SearchContent]); without a download-indicator view
     * model it takes the one the current view-model store owner holds.
     */
    @androidx.compose.runtime.Composable
    internal fun renderSearchPage(
        onExperienceTapped: (app.model2.Experience) -> Unit,
        onExperienceInfoTapped: (app.model2.Experience) -> Unit,
        onDownloadIndicatorTappedForExperience: (Long) -> Unit,
        downloadIndicatorViewModel: app.experience4.ExperienceViewModel?,
        viewModel: app.experience.search.ExperienceSearchViewModel,
    ) = app.experience.search.SearchContent(
        onExperienceTapped, onExperienceInfoTapped, onDownloadIndicatorTappedForExperience,
        downloadIndicatorViewModel ?: androidx.hilt.navigation.compose.hiltViewModel(), viewModel,
    )

    // The licence alert: renderAlert
    /** The licence alert over every screen (see app.license.ui.PlayerLicenseAlert). */
    @androidx.compose.runtime.Composable
    fun renderAlert(viewModel: app.experience2.PlayerViewModel) = app.license.ui.PlayerLicenseAlert(viewModel)
}
