/*
 * Declares the abstract database with seven abstract getters that a subclass must implement, one
 * per DAO or client type, plus six alias getters that only forward to them, so either name returns
 * whatever that subclass supplies.
 */
package fm.aimi.android.persistence

import database.RequestRunner
import app.download.SessionLifecycleClient
import app.experience.PlaybackController
import listener.ListenerCallback
import logentry.LogEntryDao
import n3.t_2
import playback.store.PlaybackDao
import playback.store.PlaybackModifierDao

internal abstract class AimiRoomDatabase : t_2() {
    abstract fun logEntryDao(): LogEntryDao
    abstract fun sessionLifecycleClient(): SessionLifecycleClient
    abstract fun playbackDao(): PlaybackDao
    abstract fun playbackModifierDao(): PlaybackModifierDao
    abstract fun requestRunner(): RequestRunner
    abstract fun playbackController(): PlaybackController
    abstract fun listenerCallback(): ListenerCallback

    // The names the DI code uses for the same DAOs.
    fun logDao(): LogEntryDao = logEntryDao()

    fun downloadDao(): SessionLifecycleClient = sessionLifecycleClient()

    fun experienceDao(): PlaybackController = playbackController()

    fun artistDao(): RequestRunner = requestRunner()

    fun versionDao(): ListenerCallback = listenerCallback()

    /**
     * countsDao forwards to the modifier DAO; playbackDao is the only getter left without an alias
     * here.
     */
    fun countsDao(): PlaybackModifierDao = playbackModifierDao()
}
