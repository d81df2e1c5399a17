package actions

import bottomsheet.BottomSheetContent
import bottomsheet.showBottomSheet
import fm.aimi.data.amos.models.AmosTrack
import home.PlayerViewModel
import sheet.BottomSheetManager
import sheet.SheetContentKind

/** Closes the sheet ([kind] tells which sheet asks: 0 feed, 1 details, 2 record). */
class SheetDismissHandler(private val manager: BottomSheetManager, private val kind: Int) : () -> Unit {
    override fun invoke() = manager.hide()
}

/** Opens another sheet in place of the shown one. */
class SheetItemHandler(private val manager: BottomSheetManager, private val kind: Int) : (BottomSheetContent) -> Unit {
    override fun invoke(sheet: BottomSheetContent) = manager.showBottomSheet(sheet)
}

/** The track sheet's pick: selects the sheet's track for feedback, then closes the sheet. */
class TrackItemHandler(
    private val viewModel: PlayerViewModel,
    private val content: SheetContentKind.Track,
    private val manager: BottomSheetManager,
    private val kind: Int,
) : (AmosTrack) -> Unit {
    override fun invoke(track: AmosTrack) {
        viewModel.selectTrack(content.value, true)
        manager.hide()
    }
}

/** A track sheet's solo: mode 0 solos the track. */
class PlayerItemHandler(private val mode: Int, private val viewModel: PlayerViewModel) : (AmosTrack) -> Unit {
    override fun invoke(track: AmosTrack) = viewModel.reportTrackSelected(track)
}
