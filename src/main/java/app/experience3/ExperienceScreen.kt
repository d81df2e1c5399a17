/*
 * Collects the view model's tab list as Compose state, which drives both the chip row and the
 * pager's page count. One pager state is shared by three users: the chip taps, which launch a
 * coroutine in the composition's scope with that chip's index; a launched effect that gets the
 * pager state and the view model; and the pager itself. The page content is built once for each
 * set of inputs and called for each index the pager lays out.
 */
package app.experience3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.LocalDimensions
import app.ui.config.ExperiencePageConfig
import kotlinx.coroutines.launch

/**
 * The Discover screen: a row of chips, one per tab the user's features offer (the chip of the
 * pager's page highlighted; a tap scrolls the pager there), over a pager of the tabs' pages. The
 * selected tab follows the pager's page.
 */
@Composable
fun ExperienceScreen(
    viewModel: ExperienceViewModel,
    pageConfig: ExperiencePageConfig,
    padding: Dp,
    onSortByTapped: () -> Unit,
    onExperienceTapped: (Any?) -> Unit,
    onExperienceInfoTapped: (Any?) -> Unit,
    onDownloadIndicatorTappedForExperience: (Any?) -> Unit,
) {
    val tabs = viewModel.availableExperiences.collectAsState()
    // The page count is a lambda read when needed, so the pager follows the tab list as it grows
    // or shrinks without its state being recreated.
    val pagerState = rememberPagerState { tabs.value.size }
    val scope = rememberCoroutineScope()
    val gap = LocalDimensions.current.medium
    Column(Modifier.fillMaxSize()) {
        Spacer(Modifier.height(gap))
        // Padding comes after horizontalScroll, so the inset is part of the scrolled content and
        // the edge chips scroll along with it.
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = gap)) {
            tabs.value.forEachIndexed { index, tab ->
                val selected = pagerState.currentPage == index
                // 50 is a percentage of the chip's height, which gives pill ends; the same shape
                // goes to both border and background so the two line up.
                val shape = RoundedCornerShape(50)
                Box(
                    Modifier.padding(horizontal = 5.dp)
                        .clickable { scope.launch(block = ExperienceLoadCoroutine(pagerState, index)) }
                        .border(2.dp, if (selected) Color.White else Color.Gray, shape)
                        .background(if (selected) Color.White else Color.Transparent, shape)
                        .padding(horizontal = 14.dp, vertical = 6.dp)
                ) {
                    Text(stringResource(tab.title), color = if (selected) Color.Black else Color.White)
                }
            }
        }
        // Keyed on pagerState and viewModel, so a recomposition does not restart it; only a new
        // pager state or view model does.
        LaunchedEffect(pagerState, viewModel, block = ExperienceCollectCoroutine(pagerState, viewModel))
        Spacer(Modifier.height(gap))
        // Keyed on every input, so a caller that passes fresh lambdas on each recomposition
        // rebuilds the content. tabs goes in as the State rather than its value, so the content
        // reads the current list.
        val page = remember(viewModel, pageConfig, padding, onSortByTapped, onExperienceTapped, onExperienceInfoTapped, onDownloadIndicatorTappedForExperience) {
            PagerPageContent(
                viewModel, pageConfig, padding, onSortByTapped, onExperienceTapped, onExperienceInfoTapped,
                onDownloadIndicatorTappedForExperience, tabs,
            )
        }
        // weight(1f) gives the pager the height left below the chips and spacers.
        HorizontalPager(pagerState, Modifier.fillMaxWidth().weight(1f)) { index -> page(index) }
    }
}
