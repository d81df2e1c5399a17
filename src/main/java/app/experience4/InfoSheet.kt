package app.experience4

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.artistbio.ArtistRow
import app.actions.PlayButtonState
import app.bottomsheet.EventDispatcher
import app.bottomsheet.PlaybackCallback
import app.experience2.PlayerViewModel
import app.experience5.ThemeSummary
import app.model2.Artist
import app.player.playButtonStates
import app.player.ui.StateValueConsumer
import app.player.ui2.PlaybackViewModel
import app.sheet.ExperienceEvent
import app.ui.components.PlayPauseButton
import app.ui.sizes.LocalDimensions
import app.ui.theme.currentDimensions
import com.facebook.imagepipeline.nativecode.b_2
import bottomsheet.BottomSheetManager
import kotlinx.coroutines.launch

// The bottom sheet's entries for an experience's theme downloads (InfoSheetContent): the app
// frame shows them for BottomSheetManager's ExperienceInfoTap and DownloadIndicatorTap.

/**
 * The sheet for an experience's info button (ExperienceInfoTap): the experience's artist (found
 * by its name, ExperienceCollector), whose tap opens the artist sheet (EventDispatcher kind 0),
 * and its play button, over the experience's downloads.
 */
@Composable
fun ExperienceInfoSheetContent(
    event: ExperienceEvent,
    mainViewModel: PlayerViewModel,
    playbackViewModel: PlaybackViewModel,
    bottomSheetManager: BottomSheetManager,
    viewModel: ExperienceViewModel = hiltViewModel(),
) {
    val experience = event.experience
    val artist: MutableState<Artist?> = remember(experience) { mutableStateOf(null) }
    LaunchedEffect(experience) { ExperienceCollector(viewModel, experience).collect { artist.value = it } }
    val onArtistTap = remember(artist, bottomSheetManager) { StateValueConsumer(artist, EventDispatcher(bottomSheetManager, 0), 0) }
    Column {
        ArtistRow(artist.value) { onArtistTap.invoke() }
        ExperiencePlayButton(event, mainViewModel, playbackViewModel, bottomSheetManager)
        DownloadIndicatorSheetContent(experience.id, viewModel)
    }
}

/**
 * The info sheet's play button: plays the sheet's experience and closes the sheet
 * (PlaybackCallback kind 0); for the experience already in the player it shows that playback's
 * state, and a tap only closes the sheet.
 */
@Composable
private fun ExperiencePlayButton(
    event: ExperienceEvent,
    mainViewModel: PlayerViewModel,
    playbackViewModel: PlaybackViewModel,
    bottomSheetManager: BottomSheetManager,
) {
    val current by mainViewModel.experienceState.collectAsState()
    val isSelected = current?.id == event.experience.id
    val playback by remember(playbackViewModel) { playbackViewModel.playButtonStates() }.collectAsState(PlayButtonState.Play)
    val onSelect = remember(event) { PlaybackCallback(mainViewModel, event, bottomSheetManager, 0) }
    PlayPauseButton(
        Modifier.padding(currentDimensions().spacingMedium),
        if (isSelected) playback else PlayButtonState.Play,
        { if (isSelected) bottomSheetManager.hide() else onSelect(null) },
        true,
        false,
        false,
        "experience_info_bottom_sheet_play",
        b_2.G(event.experience),
        LocalDimensions.current.playButtonSize,
    )
}

/**
 * The sheet for an experience's download indicator (DownloadIndicatorTap): its themes downloaded
 * of all, its size on disk, and the action that removes the downloads (on once anything is
 * downloaded).
 */
@Composable
fun DownloadIndicatorSheetContent(experienceId: Long, viewModel: ExperienceViewModel = hiltViewModel()) {
    val summary: MutableState<ThemeSummary?> = remember(experienceId) { mutableStateOf(null) }
    val sizes: MutableState<Map<Long, Long>?> = remember { mutableStateOf(null) }
    LaunchedEffect(experienceId) {
        viewModel.observeExperience(experienceId).collect { summary.value = it as ThemeSummary? }
    }
    LaunchedEffect(viewModel) {
        @Suppress("UNCHECKED_CAST")
        viewModel.mediaStateFlow.collect { sizes.value = it as Map<Long, Long> }
    }
    // The removal runs in the view model's scope, so it finishes even when the sheet is closed.
    val remove = remember(viewModel, experienceId) {
        { viewModel.viewModelScope.launch { ExperienceRefresher(viewModel, experienceId)(this) }; Unit }
    }
    val content = remember(experienceId, remove) { InfoSheetContent(experienceId, remove, summary, sizes) }
    Column {
        with(content) { Composer() }
    }
}
