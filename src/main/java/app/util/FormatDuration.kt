package app.util

/**
 * A time as clock text: "m:ss", or "h:mm:ss" from an hour on. [minFields] more than 1 always shows
 * hours; [padFirst] pads the first field to two digits ("05:03").
 */
fun formatDuration(minFields: Int, millis: Long, padFirst: Boolean): String {
    val totalSeconds = maxOf(0L, millis) / 1000
    val fields = listOf(totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60)
    val shown = if (fields[0] > 0 || minFields > 1) fields else fields.drop(1)
    return shown.mapIndexed { i, v -> if (i > 0 || padFirst) "%02d".format(v) else "$v" }.joinToString(":")
}

/** A duration in milliseconds as clock text, "m:ss" (or "h:mm:ss" from an hour on). */
fun formatDuration(millis: Long): String = formatDuration(1, millis, false)
