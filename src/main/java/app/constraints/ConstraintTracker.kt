package app.constraints

import android.content.Context
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.utils.taskexecutor.TaskExecutor

/**
 * Holds a piece of system state and, whenever it changes, hands a snapshot of the
 * registered listeners to the task executor's main executor.
 */
abstract class ConstraintTracker<T>(context: Context, val taskExecutor: TaskExecutor) {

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
            taskExecutor.mainThreadExecutor.execute {
                for (listener in listenersList) (listener as ConstraintListener<Any?>).onConstraintChanged(this.state)
            }
        }
    }
}
