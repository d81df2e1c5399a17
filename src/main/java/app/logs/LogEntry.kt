package app.logs

/** A log_entry row; uid 0 lets the database pick the next uid. */
data class LogEntry(
    val uid: Int,
    val timestamp: Long,
    val priority: Int,
    val tag: String?,
    val message: String,
    val error: String?,
)
