package app.account

import android.net.Uri

/** No log export is running. */
object LogExportIdle

/** The logs are being collected and zipped. */
object LogExportInProgress

/** The export finished: [uri] is the shared archive, null when the export failed. */
data class LogExportReady(val uri: Uri?)

/** The feedback dialogs' requests to the screen. */
object FeedbackNavigation
object DismissRequest
object FeedbackSent
object DismissFeedback
object ConfirmationRequest
