package app.player.ui2

/** State of exporting the latest recording to an .m4a file. */
sealed interface ExportResult

data object ExportInProgress : ExportResult

/** No recording to export, or the encoding failed. */
data object ExportNotReady : ExportResult
