package app.logging

import timber.log.Timber

/** The app's error reporting (its message text was not kept). */
object Logging {
    val reporter = Reporter()

    class Reporter {
        /** Reports an error of a type the screen did not expect. */
        fun B() = Timber.e("unexpected error type")
    }
}
