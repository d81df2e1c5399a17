package fm.aimi.android.app.navigation

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.model2.Experience
import bottomsheet.BottomSheetManager
import bottomsheet.ExperienceInfoTap

/** The navigation host's content under the name its destinations use. */
internal typealias NavigationHost2 = NavigationHostContent

/** An experience's info tap: the keyboard closes, then the experience's sheet opens. */
internal fun setShowUserAccountBottomSheet(
    bottomSheetManager: BottomSheetManager,
    keyboardController: SoftwareKeyboardController?,
    experience: Experience,
) {
    closeKeyboard(keyboardController)
    bottomSheetManager.show(ExperienceInfoTap(experience))
}
