/*
 * Creates threads in one of two ways, chosen by kind. Kind 1 names each thread with the prefix
 * plus a number from a shared counter. Kind 0 asks the default factory for a thread that runs a
 * WrappedRunnable and gives every thread the same prefix as its name.
 */
package app.threads

import app.runner.DispatchRunnable
import app.work.WrappedRunnable
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory : ThreadFactory {
    @JvmField val kind: Int
    // thread counter for kind 1, the default thread factory otherwise
    @JvmField val delegate: Any
    @JvmField val namePrefix: String

    constructor(namePrefix: String, kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                this.namePrefix = namePrefix
                this.delegate = AtomicInteger(1)
            }

            else -> {
                this.delegate = Executors.defaultThreadFactory()
                this.namePrefix = namePrefix
            }
        }
    }

    override fun newThread(runnable: Runnable): Thread {
        when (kind) {
            0 -> {
                val thread = (delegate as ThreadFactory).newThread(
                    WrappedRunnable(
                        runnable,
                        1
                    )
                )
                thread.name = namePrefix
                return thread
            }

            else -> {
                val task = DispatchRunnable(this, 29, runnable)
                // getAndIncrement is atomic, so concurrent calls get distinct numbers: prefix "io"
                // gives io-1, then io-2.
                val name = namePrefix + "-" + (delegate as AtomicInteger).getAndIncrement()
                return Thread(task, name)
            }
        }
    }
}
