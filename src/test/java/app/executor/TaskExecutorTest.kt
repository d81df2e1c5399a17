package app.executor

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TaskExecutorTest {
    @Test
    fun modeZeroRunsOnCallerModeOneOnAnotherThreadOtherModesDrop() {
        val caller = Thread.currentThread()
        var ranOn: Thread? = null
        TaskExecutor(0).execute { ranOn = Thread.currentThread() }
        assertEquals(caller, ranOn)

        val done = CountDownLatch(1)
        var ioThread: Thread? = null
        TaskExecutor(1).execute { ioThread = Thread.currentThread(); done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertNotEquals(caller, ioThread)

        var dropped = true
        TaskExecutor(2).execute { dropped = false }
        assertTrue(dropped)
    }
}
