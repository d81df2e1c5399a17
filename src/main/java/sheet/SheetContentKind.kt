package sheet

import app.model2.Experience
import bottomsheet.BottomSheetContent
import fm.aimi.data.amos.models.AmosTrack
import kotlin.time.Duration

/** The player's bottom sheets; a kind that carries a value hands it to its sheet. */
sealed interface SheetContentKind : BottomSheetContent {
    /** One track's sheet. */
    data class Track(val value: AmosTrack) : SheetContentKind

    /** The feed of what the app offers next. */
    data object Feed : SheetContentKind

    /** An experience's details. */
    data class Details(val value: Experience) : SheetContentKind

    /** Starting a recording of at most [value]. */
    data class Record(val value: Duration) : SheetContentKind

    data object Share : SheetContentKind

    data object PlayerOptions : SheetContentKind

    /** The experience playing. */
    data object Info : SheetContentKind
}

/** The frame's sheet manager under the name the sheets import. */
typealias BottomSheetManager = bottomsheet.BottomSheetManager
