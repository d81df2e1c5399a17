/*
 * Renders one pager page. It finds the experience at that page and passes it to ExperiencePage,
 * together with the shared model, the page config, the padding and the callbacks.
 */
package app.experience3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import app.experience.Experience
import app.ui.config.ExperiencePageConfig
import app.ui.experience.ExperiencePage

class PagerPageContent(
    private val model: ExperienceScreenModel,
    private val pageConfig: ExperiencePageConfig,
    private val horizontalPadding: Dp,
    private val onBack: () -> Unit,
    private val onSelect: (Any?) -> Unit,
    private val onOpen: (Any?) -> Unit,
    private val onShare: (Any?) -> Unit,
    private val experiencesState: State<List<Experience>>
) {
    @Composable
    operator fun invoke(page: Int) {
        // The page number indexes the list directly, so it must be smaller than the list's size.
        val experience = experiencesState.value[page]
        // The handler is remembered per model and experience. It sets the selected index to the
        // experience's position in model.experiences, which is -1 if that list lacks it.
        val onClick = remember(model, experience) {
            { model.selectedIndex.value = model.experiences.value.indexOf(experience) }
        }
        ExperiencePage(
            model,
            pageConfig,
            horizontalPadding,
            experience,
            onBack,
            onClick,
            onSelect,
            onOpen,
            onShare
        )
    }
}
