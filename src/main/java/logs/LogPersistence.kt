package logs

import logentry.LogEntryDao

/** The stored app log (log_entry) as the log export and clean-up read it. */
class LogPersistence(val dao: LogEntryDao) {
    /** Deletes every entry stamped at or before [thresholdMs] (epoch milliseconds). */
    suspend fun deleteBefore(thresholdMs: Long) = dao.deleteBefore(thresholdMs)
}
