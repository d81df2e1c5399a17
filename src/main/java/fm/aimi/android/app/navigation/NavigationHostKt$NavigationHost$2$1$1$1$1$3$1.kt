/*
 * Wraps onExperienceInfoTapped as a function object that holds a bottom sheet manager and an
 * optional keyboard controller, so it can be passed wherever an (Experience) -> Unit is expected.
 */
package fm.aimi.android.app.navigation

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.model2.Experience
import bottomsheet.BottomSheetManager

/**
 * forwards a tapped experience to [onExperienceInfoTapped].
 */
internal class ExperienceInfoTapped(
    private val bottomSheetManager: BottomSheetManager,
    private val keyboardController: SoftwareKeyboardController?
) : (Experience) -> Unit {
    override fun invoke(p1: Experience) {
        onExperienceInfoTapped(
            bottomSheetManager = bottomSheetManager,
            keyboardController = keyboardController,
            experience = p1
        )
    }
}
