package app.experience4

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.artistbio.ArtistRow
import app.bottomsheet.EventDispatcher
import app.experience5.ThemeSummary
import app.model2.Artist
import app.player.ui.StateValueConsumer
import bottomsheet.BottomSheetManager
import app.model2.Experience
import kotlinx.coroutines.launch

// The bottom sheet's entries for an experience's theme downloads (InfoSheetContent): the app
// frame shows them for BottomSheetManager's ExperienceInfoTap and DownloadIndicatorTap.

/**
 * The sheet for an experience's info button (ExperienceInfoTap): the experience's artist (found
 * by its name, ExperienceCollector), whose tap opens the artist sheet (EventDispatcher kind 0),
 * over the experience's downloads.
 */
@Composable
fun ExperienceInfoSheetContent(experience: Experience, bottomSheetManager: BottomSheetManager, viewModel: ExperienceViewModel = hiltViewModel()) {
    val artist: MutableState<Artist?> = remember(experience) { mutableStateOf(null) }
    LaunchedEffect(experience) { ExperienceCollector(viewModel, experience).collect { artist.value = it } }
    val onArtistTap = remember(artist, bottomSheetManager) { StateValueConsumer(artist, EventDispatcher(bottomSheetManager, 0), 0) }
    Column {
        ArtistRow(artist.value) { onArtistTap.invoke() }
        DownloadIndicatorSheetContent(experience.id, viewModel)
    }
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
