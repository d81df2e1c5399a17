package app.logs.storage

/** logs.LogPersistence under the name LogcatManager uses. */
typealias LogRepository = logs.LogPersistence
