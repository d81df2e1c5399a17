package bottomsheet

/** What a screen asks the frame to show in the sheet (the player's sheets). */
interface BottomSheetContent

/** A sheet a screen asked for by its content. */
data class ContentSheet(val content: BottomSheetContent) : BottomSheetEvent

fun BottomSheetManager.showBottomSheet(sheet: BottomSheetContent) = show(ContentSheet(sheet))
