package app.logging

import timber.log.Timber

/** The repository's log calls (their message text was not kept, so each names its level). */
object Logger {
    fun error() = Timber.e("experience repository error")

    fun info() = Timber.i("experience repository profile updated")

    fun E(message: String) = Timber.e(message)
}
