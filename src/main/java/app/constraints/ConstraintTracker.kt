package app.constraints

import android.content.Context
import K3.a_2
import K3.c_2

/**
 * Holds a piece of system state and, whenever it changes, hands a snapshot of the
 * registered listeners to the task executor's main executor.
 */
abstract class ConstraintTracker<T>(context: Context, val taskExecutor: a_2) {

    val appContext: Context = context.applicationContext
    val lock: Any = Any()
    val listeners: LinkedHashSet<Any?> = LinkedHashSet()

    private var state: Any? = null

    abstract fun readSystemState(): Any?
    abstract fun startTracking()
    abstract fun stopTracking()

    fun setState(state: Any?) {
        // The compare and the write happen under the same lock, so two callers cannot both see the
        // old state and both notify.
        synchronized(lock) {
            val current = this.state
            // An unset state always accepts the new value, even when that value is null too.
            if (current != null && current == state) {
                return
            }
            this.state = state
            // The listener set is copied while the lock is held, so the executor works on a fixed
            // snapshot that later additions or removals cannot change.
            val listenersList = listeners.toList()
            (taskExecutor as c_2).d.execute(
                A3.d_2(
                    listenersList,
                    8,
                    this
                )
            )
        }
    }
}
