package buffer

/** An in-memory byte buffer (okio's) whose content is read back as UTF-8 text. */
class DataBuffer {
    val buffer = okio.Buffer()

    fun readText(): String = buffer.readUtf8()
}
