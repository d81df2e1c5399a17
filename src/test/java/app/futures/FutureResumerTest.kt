package app.futures

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.SettableFuture
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FutureResumerTest {
    private fun await(future: com.google.common.util.concurrent.ListenableFuture<*>): Any? = runBlocking {
        suspendCancellableCoroutine<Any?> { FutureResumer(future, it).run() }
    }

    @Test
    fun resumesWithValueOrUnwrappedCauseAndCancelsOnCancelledFuture() {
        assertEquals("done", await(Futures.immediateFuture("done")))

        val failure = IOException("boom")
        val thrown = runCatching { await(Futures.immediateFailedFuture<Any>(failure)) }.exceptionOrNull()
        assertTrue(thrown is IOException && thrown.message == "boom")

        val cancelled = SettableFuture.create<Any>().apply { cancel(false) }
        assertTrue(runCatching { await(cancelled) }.exceptionOrNull() is CancellationException)
    }
}
