package diagnostics

import timber.log.Timber

/** The app's diagnostic log: lines written here go to the log (and from it to exported logs). */
class DiagnosticLogger {
    fun log(message: String) = Timber.tag("Diagnostics").i(message)
}

private val diagnosticLogger = DiagnosticLogger()

fun logger(): DiagnosticLogger = diagnosticLogger
