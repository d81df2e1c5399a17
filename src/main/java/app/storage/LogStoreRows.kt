package app.storage

import app.logs.storage.LogRepository
import kotlinx.coroutines.runBlocking

/** The stored app log as CSV lines, read in batches of 2000 entries in uid order as the lines are taken. */
object LogStoreRows {
    private const val BATCH = 2000L

    fun read(store: LogRepository): Sequence<String> = sequence {
        yield("uid,timestamp,priority,tag,message,error")
        var afterUid = 0L
        while (true) {
            val batch = runBlocking { store.dao.entriesAfter(afterUid, BATCH) }
            if (batch.isEmpty()) break
            for (entry in batch) {
                yield(listOf(entry.uid, entry.timestamp, entry.priority, entry.tag ?: "", entry.message, entry.error ?: "")
                    .joinToString(",") { csv(it.toString()) })
            }
            afterUid = batch.last().uid.toLong()
        }
    }

    private fun csv(value: String) =
        if (value.any { it == ',' || it == '"' || it == '\n' }) "\"" + value.replace("\"", "\"\"") + "\"" else value
}
