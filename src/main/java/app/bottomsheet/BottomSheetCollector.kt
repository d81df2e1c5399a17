package app.bottomsheet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.State
import app.sheet.BottomSheetEvent
import app.sheet.BottomSheetManager
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the modal sheet in step with the presenter's current sheet:
 * shows or hides the sheet, and reports its target state back to the presenter.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun syncBottomSheet(
    enabled: Boolean,
    sheetState: ModalBottomSheetState,
    presenter: BottomSheetManager,
    currentSheet: State<BottomSheetEvent?>
): suspend CoroutineScope.() -> Unit = {
    val value = currentSheet.value
    if (value != null && enabled) {
        val isVisible = sheetState.isVisible

        // When the sheet is not yet visible it is only shown; its target state is checked on a
        // later pass, once it is visible.
        if (!isVisible) {
            sheetState.show()
        } else {
            // A visible sheet heading to Hidden makes the presenter hide its sheet; heading to
            // Expanded or HalfExpanded confirms it as shown.
            when (sheetState.targetValue) {
                ModalBottomSheetValue.Hidden -> presenter.hide()
                ModalBottomSheetValue.Expanded, ModalBottomSheetValue.HalfExpanded -> presenter.onSheetShown()
            }
        }
    } else {
        // With no current sheet, or when disabled, only a visible sheet is hidden.
        if (sheetState.isVisible) {
            sheetState.hide()
        }
    }
}
