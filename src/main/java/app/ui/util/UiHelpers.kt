package app.ui.util

import kotlin.math.ln

/** Numbers the screens share. */
object UiHelpers {
    /** ln 2: a byte count's natural log divided by this is its power of two (10 per 1024). */
    val LOG_BASE: Double = ln(2.0)
}
