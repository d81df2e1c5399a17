package app.account

/** No log export is running. */
object LogExportIdle

/** The logs are being collected and zipped. */
object LogExportInProgress

/** A log export's result, as the feedback screen reads it. */
sealed interface ContentState

/** The export finished: the shared archive ([Loaded.fileUri]), null when the export failed. */
typealias LogExportReady = Loaded

/** The feedback dialogs' requests to the screen. */
object FeedbackNavigation
object DismissRequest
object FeedbackSent
object DismissFeedback
object ConfirmationRequest
