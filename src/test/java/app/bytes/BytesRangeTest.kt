package app.bytes

import org.junit.Assert.assertEquals
import org.junit.Test

class BytesRangeTest {
    @Test
    fun printsBoundsWithAnOpenEndLeftBlank() {
        assertEquals("0-99", BytesRange(0, 99).toString())
        assertEquals("100-", BytesRange(100, Int.MAX_VALUE).toString())
    }
}
