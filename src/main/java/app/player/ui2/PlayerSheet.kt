package app.player.ui2

import app.model2.Experience
import bottomsheet.BottomSheetContent

/** A bottom sheet the player's controls ask for. */
sealed interface PlayerSheet : BottomSheetContent {
    data object SleepTimer : PlayerSheet

    data object Tempo : PlayerSheet

    /** The record sheet, where a recording is started. */
    data object Record : PlayerSheet

    /** The info sheet of the experience playing. */
    data class Info(val experience: Experience) : PlayerSheet
}
