/*
 * Builds the four trackers once, all on the application context and one shared a_2 executor: three
 * VariantConstraintTracker instances told apart by 0, 1 and 2, and a SessionInfo for network
 * state.
 */
package app.constraints

import android.content.Context
import K3.a_2

class ConstraintTrackers(
    context: Context,
    taskExecutor: a_2
) {
    val batteryChargingTracker: ConstraintTracker<*>
    /**
     * Unlike the other three fields, this one keeps its concrete type.
     */
    val batteryNotLowTracker: VariantConstraintTracker
    val networkStateTracker: ConstraintTracker<*>
    val storageNotLowTracker: ConstraintTracker<*>
    
    init {
        val appContext = context.applicationContext
        batteryChargingTracker = VariantConstraintTracker(
            appContext,
            taskExecutor,
            0
        )
        batteryNotLowTracker = VariantConstraintTracker(
            context.applicationContext,
            taskExecutor,
            1
        )
        networkStateTracker = SessionInfo(
            context.applicationContext,
            taskExecutor
        )
        storageNotLowTracker = VariantConstraintTracker(
            context.applicationContext,
            taskExecutor,
            2
        )
    }
}
