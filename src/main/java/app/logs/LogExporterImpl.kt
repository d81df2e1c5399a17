package app.logs

/** The logcat-backed log keeper under the name the log export casts to. */
typealias LogExporterImpl = LogcatManager
