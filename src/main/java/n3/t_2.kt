package n3

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Room's RoomDatabase as the generated AimiRoomDatabase_Impl sees it: the generated members carry the
 * short names d/e/f/h/i. Each short name hands on to the Room member it stands for.
 */
abstract class t_2 : RoomDatabase() {
    protected abstract fun d(): InvalidationTracker

    protected abstract fun e(config: DatabaseConfiguration): SupportSQLiteOpenHelper

    abstract fun f(migrations: LinkedHashMap<Class<*>, Class<*>>): List<Migration>

    abstract fun h(): Set<Class<*>>

    protected abstract fun i(): Map<Class<*>, List<Class<*>>>

    override fun createInvalidationTracker(): InvalidationTracker = d()

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper = e(config)

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, @JvmSuppressWildcards AutoMigrationSpec>,
    ): List<Migration> = f(LinkedHashMap())

    @Suppress("UNCHECKED_CAST")
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> =
        h() as Set<Class<out AutoMigrationSpec>>

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = i()

    /** Empties every table of the app's schema (Room's own bookkeeping tables stay), in one transaction. */
    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        beginTransaction()
        try {
            val tables = ArrayList<String>()
            db.query(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN (?, ?, ?)",
                arrayOf("android_metadata", "sqlite_sequence", "room_master_table"),
            ).use { while (it.moveToNext()) tables.add(it.getString(0)) }
            for (table in tables) {
                db.execSQL("DELETE FROM `$table`")
            }
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    /** Room's onOpen work for the open helper's delegate: keep the database, start invalidation tracking. */
    fun onDatabaseOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    fun onDatabaseCreated(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
    }

    fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }
}
