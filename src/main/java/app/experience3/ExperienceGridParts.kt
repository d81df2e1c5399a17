package app.experience3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.experience.Experience
import app.model2.SortOption
import app.model2.ViewType
import fm.aimi.android.app.R
import kotlin.math.roundToInt

// The grid pieces ExperienceGridContent lays out: the header row, one cell per experience, and
// each cell's span.

/**
 * Each cell's span: the grid's [itemSize] lines shared among the current [columns]; a list of one
 * column spans the whole row.
 */
class ExperienceItemSpan(
    private val columns: MutableIntState,
    private val itemSize: Long,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        GridItemSpan((itemSize / columns.intValue).toInt().coerceIn(1, scope.maxLineSpan))
}

/** The label of a sort option, as the sort menu and its button show it. */
@Composable
fun sortLabel(option: SortOption): String = stringResource(
    when (option) {
        SortOption.BPMLowToHigh -> R.string.discover_sort_bpm_low_to_high
        SortOption.NameAToZ -> R.string.discover_sort_name_a_to_z
        SortOption.PlayedRecently -> R.string.discover_sort_played_recently
    }
)

/**
 * Over a tab's experiences: the selected tab's sort option, which opens the sort menu, and the
 * grid/list switch.
 */
@Composable
fun ExperienceGridHeader(model: ExperienceScreenModel, onSortByTapped: () -> Unit) {
    val viewModel = model as ExperienceViewModel
    val sort by viewModel.status.collectAsState()
    val viewType by viewModel.generalStatus.collectAsState()
    var menuOpen by remember { mutableStateOf(false) }
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Box {
            Row(
                Modifier.testTag("sort_options").clickable { onSortByTapped(); menuOpen = true }.padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(sortLabel(sort as SortOption), color = Color.White)
                Icon(Icons.Filled.ArrowDropDown, "Sort Options Menu", tint = Color.White)
            }
            DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                SortOption.entries.forEach { option ->
                    DropdownMenuItem(text = { Text(sortLabel(option)) }, onClick = {
                        menuOpen = false
                        viewModel.setSortOption(option)
                    })
                }
            }
        }
        Spacer(Modifier.weight(1f))
        // The switch's label reads the current layout from this state when it draws.
        val viewState = remember { mutableStateOf(viewType) }.apply { value = viewType }
        IconButton(onClick = viewModel::switchViewType) {
            val icon = if (viewType == ViewType.GridView) R.drawable.discover_view_list else R.drawable.discover_view_grid
            SwitchViewLabel(icon, Color.White.value.toLong(), viewState).invoke(currentComposer, 0)
        }
    }
}

/**
 * One experience of the tab: in the grid view a card (its art, title and detail), in the list view
 * a row that also has the download indicator where [selectedItem] (the download-indicator flag)
 * holds true. A tap plays it ([onItemClick]); [onItemAction] gets the experience from its info
 * button and its id from its download indicator.
 */
@Composable
fun ExperienceGridItem(
    experiences: List<*>,
    model: ExperienceScreenModel,
    experience: Experience,
    selectedItem: State<*>,
    onItemClick: (Any?) -> Unit,
    onItemAction: (Any?) -> Unit,
    index: Int,
) {
    val viewModel = model as ExperienceViewModel
    val item = experiences[index] as app.model2.Experience
    val viewType by viewModel.generalStatus.collectAsState()
    val sort by viewModel.status.collectAsState()
    val infoButton = @Composable {
        IconButton(onClick = { onItemAction(item) }) {
            Icon(Icons.Outlined.Info, "Experience info", tint = Color.White)
        }
    }
    if (viewType == ViewType.GridView) {
        Column(Modifier.padding(6.dp).fillMaxWidth().clickable { onItemClick(item) }) {
            // Placeholder art: the experience's image is not drawn here.
            Box(Modifier.fillMaxWidth().aspectRatio(1f).background(Color.DarkGray))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(item.title, color = Color.White)
                    Text(itemDetail(item, sort), color = Color.LightGray)
                }
                infoButton()
            }
        }
    } else {
        Row(
            Modifier.fillMaxWidth().clickable { onItemClick(item) }.padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.size(48.dp).background(Color.DarkGray))
            Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(item.title, color = Color.White)
                Text(itemDetail(item, sort), color = Color.LightGray)
            }
            if (selectedItem.value == true) {
                Box(
                    Modifier.size(24.dp).semantics { contentDescription = "Download indicator" }
                        .clickable { onItemAction(item.id) }.padding(6.dp)
                        .background(Color.White, CircleShape)
                )
            }
            infoButton()
        }
    }
}

/** The line under an experience's title: its tempo when sorted by BPM, else its artist. */
@Composable
fun itemDetail(item: app.model2.Experience, sort: Any?): String =
    if (sort == SortOption.BPMLowToHigh) stringResource(R.string.discover_bpm, item.bpm.roundToInt()) else item.artistName
