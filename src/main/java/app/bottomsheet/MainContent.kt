package app.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.artistbio.ArtistSheetContent
import app.experience2.PlayerViewModel
import app.experience3.ExperienceViewModel
import app.experience4.DownloadIndicatorSheetContent
import app.experience4.ExperienceInfoSheetContent
import app.graphql.ComposeUtils
import app.player.ui2.PlaybackViewModel
import app.player.ui2.RecordingViewModel
import app.sleeptimer.SleepTimerViewModel
import bottomsheet.ArtistEvent
import bottomsheet.BottomSheetEvent
import bottomsheet.BottomSheetManager
import bottomsheet.DownloadIndicatorTap
import bottomsheet.ExperienceInfoTap
import fm.aimi.android.app.navigation.PopBackStack
import fm.aimi.android.app.navigation.Route
import fm.aimi.android.app.navigation.SingleTop
import kotlinx.coroutines.flow.map

/**
 * The app frame around the navigation host: the modal bottom sheet showing the sheet the
 * [bottomSheetManager] holds, kept in step with it (syncBottomSheet) while the app is [ready], and
 * under it the scaffold with the route's header and the play bar ([PlayBarScaffold]). The header
 * and footer stay hidden until the app is ready.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MainContent(
    navController: NavHostController,
    playbackViewModel: PlaybackViewModel,
    mainViewModel: PlayerViewModel,
    recordingViewModel: RecordingViewModel,
    sleepTimerViewModel: SleepTimerViewModel,
    bottomSheetManager: BottomSheetManager,
    experienceViewModel: ExperienceViewModel,
    ready: Boolean,
    content: @Composable (PaddingValues) -> Unit,
) {
    // The play bar opens once an experience is in the player.
    val playBarShown = remember(mainViewModel) { mainViewModel.experienceState.map { it != null } }.collectAsState(false)
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val currentSheet = bottomSheetManager.currentSheet.collectAsState()
    LaunchedEffect(currentSheet.value, ready, sheetState.currentValue, sheetState.targetValue) {
        syncBottomSheet(ready, sheetState, bottomSheetManager, currentSheet)(this)
    }
    ModalBottomSheetLayout(
        sheetContent = {
            SheetContent(currentSheet.value, mainViewModel, playbackViewModel, recordingViewModel, sleepTimerViewModel, bottomSheetManager)
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
        scrimColor = Color.Black.copy(alpha = 0.3f),
    ) {
        PlayBarScaffold(ready, mainViewModel, navController, playbackViewModel, recordingViewModel, sleepTimerViewModel, bottomSheetManager, playBarShown, content)
    }
    // Over the frame: the alert is a dialog window of its own.
    ComposeUtils.renderAlert(mainViewModel)
}

/**
 * The scaffold under the sheet (PlayBarComposable.java is its compiled form): the header's back,
 * settings and search taps and the play bar's tap go to the main view model's navigation; the
 * header and footer are hidden until the app is [ready].
 */
@Composable
fun PlayBarScaffold(
    ready: Boolean,
    mainViewModel: PlayerViewModel,
    navController: NavHostController,
    playbackViewModel: PlaybackViewModel,
    recordingViewModel: RecordingViewModel,
    sleepTimerViewModel: SleepTimerViewModel,
    bottomSheetManager: BottomSheetManager,
    playBarShown: State<Boolean>,
    content: @Composable (PaddingValues) -> Unit,
) {
    val scaffoldState = rememberScaffoldState(DrawerState(DrawerValue.Closed), remember { SnackbarHostState() })
    AppScaffold(
        navController,
        scaffoldState,
        playbackViewModel,
        recordingViewModel,
        sleepTimerViewModel,
        bottomSheetManager,
        playBarShown.value,
        !ready,
        remember(mainViewModel) { { mainViewModel.onPlayBarExperienceTapped() } },
        remember(mainViewModel) { { mainViewModel.onBackTapped() } },
        remember(mainViewModel) { { mainViewModel.onSettingsTapped() } },
        remember(mainViewModel) { { mainViewModel.onSearchTapped() } },
        content,
    )
}

/** The play bar's tap: the player of the experience that plays. */
fun PlayerViewModel.onPlayBarExperienceTapped() {
    experienceState.value?.let { navigator.navigate(SingleTop(Route.InteractivePlayer.forExperience(it.id))) }
}

fun PlayerViewModel.onBackTapped() = navigator.navigate(PopBackStack)

/** The screen is recorded before navigating. */
fun PlayerViewModel.onSettingsTapped() {
    telemetry.setScreen(Route.Profile.identifier)
    navigator.navigate(SingleTop(Route.Profile))
}

fun PlayerViewModel.onSearchTapped() {
    telemetry.setScreen(Route.Search.identifier)
    navigator.navigate(SingleTop(Route.Search))
}

/**
 * The sheet for the manager's current event: an experience's info (its artist and theme
 * downloads), its download indicator, the sheet the player asked for, an artist's sheet.
 */
@Composable
private fun SheetContent(
    event: BottomSheetEvent?,
    mainViewModel: PlayerViewModel,
    playbackViewModel: PlaybackViewModel,
    recordingViewModel: RecordingViewModel,
    sleepTimerViewModel: SleepTimerViewModel,
    bottomSheetManager: BottomSheetManager,
) {
    Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding().testTag("sheet")) {
        when (event) {
            is ExperienceInfoTap -> ExperienceInfoSheetContent(event, mainViewModel, playbackViewModel, bottomSheetManager)
            is DownloadIndicatorTap -> DownloadIndicatorSheetContent(event.experienceId)
            is bottomsheet.ContentSheet -> app.player.ui.PlayerSheetContent(event.content, playbackViewModel, recordingViewModel, sleepTimerViewModel, bottomSheetManager)
            is ArtistEvent -> ArtistSheetContent(event.artistId, mainViewModel)
            else -> Spacer(modifier = Modifier.height(1.dp))
        }
    }
}
