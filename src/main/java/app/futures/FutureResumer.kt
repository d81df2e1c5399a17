/*
 * Runnable that hands a ListenableFuture's outcome to a suspended coroutine continuation: a
 * cancelled future cancels it, a value resumes it, and a failure resumes it with the unwrapped
 * cause. Which of two ways of reading the future runs depends only on which constructor built the
 * object.
 */
package app.futures

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CancellableContinuation
import com.google.common.util.concurrent.Uninterruptibles
import com.google.common.util.concurrent.ListenableFuture

internal class FutureResumer : Runnable {
  private val continuation: CancellableContinuation<*>
  private val future: ListenableFuture<*>
  /**
   * Set to 0 or 1 by the constructor that ran; run() branches on it.
   */
  private val kind: Int

  internal constructor(future: ListenableFuture<*>, continuation: CancellableContinuation<*>) {
    this.kind = 0
    this.future = future
    this.continuation = continuation
  }

  internal constructor(continuation: CancellableContinuation<*>, future: ListenableFuture<*>) {
    this.kind = 1
    this.continuation = continuation
    this.future = future
  }

  override fun run() {
    when (kind) {
      0 -> {
        val continuation: CancellableContinuation<Any?> = continuation as CancellableContinuation<Any?>
        val value: Result<Any?> = when (future.isCancelled) {
          true -> {
            continuation.cancel()
            return
          }

          else -> try {
            // Blocks until the future completes, without reacting to thread interrupts.
            Result.success(Uninterruptibles.getUninterruptibly(future))
          } catch (exception: ExecutionException) {
            // The failure carries the exception that failed the future, not the ExecutionException
            // wrapper.
            Result.failure(exception.cause!!)
          }
        }
        continuation.resumeWith(value)
      }

      1 -> {
        val continuation: CancellableContinuation<Any?> = continuation as CancellableContinuation<Any?>
        try {
          continuation.resumeWith(Result.success(future.get()))
        } catch (exception: Throwable) {
          // Unwraps, for example, an ExecutionException to its cause; an exception with no cause
          // is used as it is.
          val t: Throwable = exception.cause ?: exception
          if (exception is CancellationException) continuation.cancel(t) else continuation.resumeWith(
            Result.failure(
              t
            )
          )
        }
      }
    }
  }
}
