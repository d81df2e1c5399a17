package app.logs

/** The app's log keeper under the name the app and the account screen use. */
typealias LogExporter = LogManager
