package app.constraints

import androidx.work.Logger

object StorageNotLowTrackerTags {
    /**
     * An object initializer runs once, so Logger.tagWithPrefix is called a single time.
     */
    val TAG: String = Logger.tagWithPrefix("StorageNotLowTracker")
}
