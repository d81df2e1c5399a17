/*
 * Fills the lazy grid in a fixed order: a header, then one item per entry of the experiences list,
 * then a spacer footer. Each entry's span comes from ExperienceItemSpan, using the column count
 * and item size. Each entry item receives its index into the list, together with the shared model
 * and callbacks.
 */
package app.experience3

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.experience.Experience

class ExperienceGridContent(
    private val experiencesList: List<*>,
    private val model: ExperienceScreenModel,
    private val onHeaderAction: () -> Unit,
    private val columns: MutableIntState,
    private val itemSize: Long,
    private val experience: Experience,
    private val selectedItem: State<*>,
    private val onItemClick: (Any?) -> Unit,
    private val onItemAction: (Any?) -> Unit,
    private val footerSpan: Int,
    private val footerHeight: Dp
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // The header spans maxLineSpan, so it fills a whole line whatever the column count is.
        scope.item(span = { GridItemSpan(maxLineSpan) }) {
            ExperienceGridHeader(model, onHeaderAction)
        }
        scope.items(count = experiencesList.size, span = ExperienceItemSpan(columns, itemSize)) { index ->
            ExperienceGridItem(
                experiencesList,
                model,
                experience,
                selectedItem,
                onItemClick,
                onItemAction,
                index
            )
        }
        // The footer takes footerSpan cells and holds only empty space of footerHeight below the
        // last entries.
        scope.item(span = { GridItemSpan(footerSpan) }) {
            Spacer(Modifier.height(footerHeight))
        }
    }
}
