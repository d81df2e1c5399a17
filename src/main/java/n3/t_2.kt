package n3

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room's RoomDatabase as the app's database extends it: clearAllTables and the open helper delegate's
 * callbacks.
 */
abstract class t_2 : androidx.room.RoomDatabase() {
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
