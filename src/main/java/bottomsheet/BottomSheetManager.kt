package bottomsheet

import app.model2.Experience
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import telemetry.Telemetry

/** A sheet the app frame shows over the current screen. */
sealed interface BottomSheetEvent

/** The experience-info sheet, opened from an experience's info button. */
data class ExperienceInfoTap(val experience: Experience) : BottomSheetEvent

/** The download-indicator sheet of one experience. */
data class DownloadIndicatorTap(val experienceId: Long) : BottomSheetEvent

/** An artist opened in the sheet. */
data class ArtistEvent(val artistId: Long) : BottomSheetEvent

/**
 * Holds the one sheet the app frame shows (null: none). A new sheet replaces the shown one; the
 * frame reports back when the sheet is on screen or was swiped away.
 */
class BottomSheetManager(private val telemetry: Telemetry) {
    private val sheet = MutableStateFlow<BottomSheetEvent?>(null)

    val currentSheet: StateFlow<BottomSheetEvent?> = sheet

    /** True once the frame reported the current sheet on screen. */
    val shown = MutableStateFlow(false)

    fun show(event: BottomSheetEvent) {
        shown.value = false
        sheet.value = event
        telemetry.setScreen(event.screenName())
    }

    fun present(event: BottomSheetEvent) = show(event)

    fun hide() {
        shown.value = false
        sheet.value = null
    }

    fun onSheetShown() {
        shown.value = true
    }

    /** On arrival at a destination no sheet stays open. */
    fun reset() = hide()

    private fun BottomSheetEvent.screenName() = when (this) {
        is ExperienceInfoTap -> "experience_info"
        is DownloadIndicatorTap -> "download_indicator"
        is ArtistEvent -> "artist"
        is ContentSheet -> "player_sheet"
    }
}

/** The same sheet as an experience-info tap. */
typealias ExperienceEvent = ExperienceInfoTap
