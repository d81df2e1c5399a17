package app.logs

/** logs.LogPersistence under the name the log export batch reads. */
typealias LogRepository = logs.LogPersistence
