/*
 * Builds the concrete database: every DAO getter returns a field created lazily on first use and
 * reused after, each built around this database. The remaining overrides set up the database
 * itself: the eight tables whose changes are tracked, an open helper that wraps OpenHelperCallback
 * with two fixed hash strings and hands it to the configured factory, seven chained schema
 * migrations, and empty sets of required specs and converters.
 */
package fm.aimi.android.persistence

import adapter.UpsertAdapter
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import database.RequestRunner
import app.download.SessionLifecycleClient
import app.experience.ExperienceSqlQuery
import app.experience.PlaybackController
import listener.ListenerCallback
import logentry.LogEntryDao
import modifier.ModifierCursorFactory
import modifier.ModifierStatementFactory
import playback.store.PlaybackDao
import playback.store.PlaybackModifierDao
import app.preferences.ExperienceMigration
import preferences.OpenHelperCallback

@Suppress("ktlint:standard:class-naming", "ktlint:standard:backing-property-naming")
internal class AimiRoomDatabase_Impl : AimiRoomDatabase() {
    /**
     * Kotlin lazy defaults to synchronized mode, so each DAO is built at most once even if several
     * threads ask for it first at the same time.
     */
    private val _KtOrmLogEntryDao by lazy { LogEntryDao(this) }
    private val _KtOrmSessionLifecycleClient by lazy { SessionLifecycleClient(this) }
    private val _KtOrmPlaybackDao by lazy { PlaybackDao(this) }

    // The modifier DAO is assembled here with its query and upsert adapters.
    private val _KtOrmPlaybackModifierDao by lazy {
        // The DAO is created with 0, then its database, sqlQuery and upsertAdapter are set inside
        // apply, so all three are in place before the lazy block hands the object out; every
        // helper shares this database.
        PlaybackModifierDao(0).apply {
            database = this@AimiRoomDatabase_Impl
            sqlQuery = ExperienceSqlQuery(this@AimiRoomDatabase_Impl, 4)
            upsertAdapter =
                UpsertAdapter(
                    ModifierStatementFactory(this@AimiRoomDatabase_Impl, 14),
                    13,
                    ModifierCursorFactory(this@AimiRoomDatabase_Impl, 6),
                )
        }
    }
    private val _KtOrmRequestRunner by lazy { RequestRunner(this) }
    private val _KtOrmPlaybackController by lazy { PlaybackController(this) }
    private val _KtOrmListenerCallback by lazy { ListenerCallback(this) }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty, so no shadow tables or views are declared; only the eight names
        // listed are watched for changes.
        return InvalidationTracker(
            this,
            HashMap(0),
            HashMap(0),
            "log_entry",
            "download",
            "playback",
            "version_history",
            "serialized_experience",
            "serialized_artist",
            "playback_modifier",
            "experience_category_query",
        )
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback =
            RoomOpenHelper(
                config,
                OpenHelperCallback(this),
                "ae39fdb58dae4ef0587c5b37f1e9301a",
                "8962a0f3673998de7a3d51628ef1053b",
            )
        // The two trailing false arguments leave the no-backup-directory and
        // allow-data-loss-on-recovery options off.
        val configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, callback, false, false)
        // The helper comes from the factory held in config, so the open strategy is chosen by
        // whoever builds the configuration, not by this class.
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * There are seven chained steps that take the schema from version 1 to 8. Each step starts
     * where the previous one ends, and the third value counts from 0 to 6. The autoMigrationSpecs
     * argument is never read.
     */
    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, @JvmSuppressWildcards AutoMigrationSpec>,
    ): List<Migration> {
        // mutableListOf returns a new list on each call, so a caller that changes it does not
        // affect later calls.
        return mutableListOf(
            ExperienceMigration(1, 2, 0),
            ExperienceMigration(2, 3, 1),
            ExperienceMigration(3, 4, 2),
            ExperienceMigration(4, 5, 3),
            ExperienceMigration(5, 6, 4),
            ExperienceMigration(6, 7, 5),
            ExperienceMigration(7, 8, 6),
        )
    }

    /**
     * A new empty set each call, so no spec class has to be supplied when building the database.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // Each of the seven DAO classes maps to an empty list, meaning none of them declares a
        // required type converter.
        return hashMapOf(
            LogEntryDao::class.java to emptyList(),
            SessionLifecycleClient::class.java to emptyList(),
            PlaybackDao::class.java to emptyList(),
            PlaybackModifierDao::class.java to emptyList(),
            ListenerCallback::class.java to emptyList(),
            PlaybackController::class.java to emptyList(),
            RequestRunner::class.java to emptyList(),
        )
    }

    /**
     * Each override returns its lazy field, so repeated calls give the same object.
     */
    override fun logEntryDao(): LogEntryDao = _KtOrmLogEntryDao

    override fun sessionLifecycleClient(): SessionLifecycleClient = _KtOrmSessionLifecycleClient

    override fun playbackDao(): PlaybackDao = _KtOrmPlaybackDao

    override fun playbackModifierDao(): PlaybackModifierDao = _KtOrmPlaybackModifierDao

    override fun requestRunner(): RequestRunner = _KtOrmRequestRunner

    override fun playbackController(): PlaybackController = _KtOrmPlaybackController

    override fun listenerCallback(): ListenerCallback = _KtOrmListenerCallback
}
