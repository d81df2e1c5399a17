/*
 * Turns a log line into UTF-8 bytes for kind 0, and into the line plus a newline for any other
 * kind.
 */
package app.logs

class StringMapper(private val kind: Int) : Function1<String, Any> {
    override operator fun invoke(line: String): Any {
        return when (kind) {
            0 -> line.toByteArray()
            else -> listOf(line, "\n")
        }
    }
}
