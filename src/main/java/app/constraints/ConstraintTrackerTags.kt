package app.constraints

import y3.s_2

object ConstraintTrackerTags {
    /**
     * An object initializer runs once, so s_2.f is called a single time.
     */
    val TAG: String = s_2.f("ConstraintTracker")
}
