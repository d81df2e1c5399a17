/*
 * Joins a sequence of byte arrays into one stream. Both read methods go through ready(), which
 * moves past spent or empty chunks, so position points into a chunk that still has bytes whenever
 * it returns true.
 */
package app.logs

import java.io.InputStream

/** Reads the byte chunks of [chunks] one after another as one stream; chunks are taken as read. */
class LineSequenceInputStream(chunks: Sequence<ByteArray>) : InputStream() {
    private val iterator = chunks.iterator()
    private var current = ByteArray(0)
    private var position = 0

    /**
     * Skips empty chunks: for the chunks [] then [7], the first read returns 7. It returns false
     * only once the iterator is spent.
     */
    private fun ready(): Boolean {
        while (position >= current.size) {
            if (!iterator.hasNext()) return false
            current = iterator.next()
            position = 0
        }
        return true
    }

    override fun read(): Int = if (ready()) current[position++].toInt() and 0xFF else -1

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) return 0
        if (!ready()) return -1
        // A read never spans two chunks: with 3 bytes left and len 10, it copies and returns 3.
        val count = minOf(len, current.size - position)
        System.arraycopy(current, position, b, off, count)
        position += count
        return count
    }
}
