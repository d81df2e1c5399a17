package app.ui.experience

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.experience.Experience
import app.experience3.ExperienceGridContent
import app.experience3.ExperienceScreenModel
import app.experience3.ExperienceViewModel
import app.experience3.ExperiencesResult
import app.model2.ViewType
import app.ui.config.ExperiencePageConfig
import fm.aimi.android.app.R

/** Columns of the grid view. */
private const val GRID_COLUMNS = 2

/**
 * One Discover tab: its experiences in the chosen layout (a grid of cards or a list of rows) under
 * the header with the sort option and the grid/list switch, with [padding] left below the last
 * one. A tap on an experience plays it; its info button opens its info; in the list, where the
 * download-indicator flag is on, its download indicator opens the download sheet.
 */
@Composable
fun ExperiencePage(
    model: ExperienceScreenModel,
    pageConfig: ExperiencePageConfig,
    padding: Dp,
    experience: Experience,
    onSortByTapped: () -> Unit,
    onSelected: () -> Unit,
    onExperienceTapped: (Any?) -> Unit,
    onExperienceInfoTapped: (Any?) -> Unit,
    onDownloadIndicatorTapped: (Any?) -> Unit,
) {
    val viewModel = model as ExperienceViewModel
    val state by viewModel.experienceStates.getValue(experience).collectAsState()
    val viewType by viewModel.generalStatus.collectAsState()
    val indicatorShown = pageConfig.downloadIndicatorShown.collectAsState(false)
    // The list view is the grid with one experience a row. A new state for each layout gives the
    // grid new content, so it lays its lines out again (it keeps the spans of the content it has).
    val columns = remember(viewType) { mutableIntStateOf(if (viewType == ViewType.GridView) GRID_COLUMNS else 1) }
    // A cell's second action: the experience from its info button, its id from its download indicator.
    val onItemAction: (Any?) -> Unit = remember(onExperienceInfoTapped, onDownloadIndicatorTapped) {
        { if (it is Long) onDownloadIndicatorTapped(it) else onExperienceInfoTapped(it) }
    }
    val result = state as? ExperiencesResult
    val experiences = result?.experiences.orEmpty()
    val emptyText = when {
        result == null -> stringResource(R.string.discover_loading)
        experiences.isEmpty() -> stringResource(R.string.discover_empty)
        else -> null
    }
    LazyVerticalGrid(GridCells.Fixed(GRID_COLUMNS), Modifier.fillMaxSize().testTag("experiences")) {
        // always there, so the header after it keeps its place (and its open menu) when the list arrives
        item(span = { GridItemSpan(maxLineSpan) }) {
            if (emptyText != null) Text(emptyText, Modifier.padding(16.dp), color = Color.LightGray)
        }
        ExperienceGridContent(
            experiences, model, onSortByTapped, columns, GRID_COLUMNS.toLong(), experience, indicatorShown,
            onExperienceTapped, onItemAction, GRID_COLUMNS, padding,
        )(this)
    }
}
