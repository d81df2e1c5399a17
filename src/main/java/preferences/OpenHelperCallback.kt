/*
 * Runs Room's open-helper steps for the app database. On a new database it creates the eight
 * tables from CREATE_TABLES plus Room's bookkeeping table. On a destructive migration it drops the
 * tables named in TABLES and tells the database. After a migration it compares each table in
 * TABLES with what SQLite reports. The open and create events are handed to t_2, which passes them
 * on to its registered callbacks.
 */
package preferences

import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import n3.t_2

/**
 * Room's open-helper delegate for the app database at schema version 8: creates the eight tables on a
 * new database, drops them on a destructive migration, and checks the tables after a migration.
 */
class OpenHelperCallback(private val database: t_2) : RoomOpenHelper.Delegate(8) {
    /**
     * All eight CREATE statements use IF NOT EXISTS, so running this on a database that already
     * has some of the tables leaves those tables untouched.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        for (sql in CREATE_TABLES) db.execSQL(sql)
        // Room's bookkeeping table holds the schema's identity hash. Later opens compare against
        // it, so the hash must change with any schema change.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae39fdb58dae4ef0587c5b37f1e9301a')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Only the tables listed in TABLES are dropped; room_master_table stays. createAllTables
        // then writes a new hash.
        for (table in TABLES.keys) db.execSQL("DROP TABLE IF EXISTS `$table`")
        // The database's callbacks hear of the destructive migration only after the drops have
        // run.
        database.onDestructiveMigration(db)
    }

    override fun onCreate(db: SupportSQLiteDatabase) = database.onDatabaseCreated(db)

    /**
     * This must run on every open so the invalidation tracker exists before table-change flows,
     * such as the one in getModifiers, start observing.
     */
    override fun onOpen(db: SupportSQLiteDatabase) = database.onDatabaseOpened(db)

    /**
     * Room's helper removes FTS sync triggers before any migration runs.
     */
    override fun onPreMigrate(db: SupportSQLiteDatabase) = dropFtsSyncTriggers(db)

    override fun onPostMigrate(db: SupportSQLiteDatabase) {}

    /** Each table must hold the columns of version 8 with their types, nullability and primary key. */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // linkedMapOf keeps declaration order, so the first mismatch reported is the earliest
        // listed table that differs; later tables go unchecked.
        for ((table, columns) in TABLES) {
            // The expected table has no foreign keys. Each Col becomes a column with no default
            // value recorded, so the check covers name, type, nullability and key position.
            val expected = TableInfo(
                table,
                columns.associate { (name, type, notNull, pk) -> name to TableInfo.Column(name, type, notNull, pk, null, TableInfo.CREATED_FROM_UNKNOWN) },
                emptySet(),
                null,
            )
            val found = TableInfo.read(db, table)
            // A false result here makes Room's open helper fail the open with this message,
            // instead of running on a mismatched schema.
            if (expected != found) {
                return RoomOpenHelper.ValidationResult(false, "$table(...).\n Expected:\n$expected\n Found:\n$found")
            }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    /**
     * pk is the column's 1-based position in the primary key, and 0 means the column is not part
     * of it. For example, playback_modifier's key is experienceId at 1 and modifierType at 2,
     * matching PRIMARY KEY(`experienceId`, `modifierType`).
     */
    private data class Col(val name: String, val type: String, val notNull: Boolean, val pk: Int)

    private companion object {
        /**
         * The columns here must agree with CREATE_TABLES below. A column created differently from
         * its entry makes validation fail after every migration.
         */
        val TABLES: Map<String, List<Col>> = linkedMapOf(
            "log_entry" to listOf(
                Col("uid", "INTEGER", true, 1), Col("timestamp", "INTEGER", true, 0),
                Col("priority", "INTEGER", true, 0), Col("tag", "TEXT", false, 0),
                Col("message", "TEXT", true, 0), Col("error", "TEXT", false, 0),
            ),
            "download" to listOf(
                Col("experienceId", "INTEGER", true, 1), Col("lastLoadedByUser", "INTEGER", true, 0),
                Col("lastUnloadedByUser", "INTEGER", false, 0),
            ),
            "playback" to listOf(
                Col("playbackId", "INTEGER", true, 1), Col("experienceId", "INTEGER", true, 0),
                Col("playbackStartTime", "INTEGER", true, 0), Col("playbackEndTime", "INTEGER", true, 0),
            ),
            "version_history" to listOf(
                Col("id", "INTEGER", true, 1), Col("current_version", "TEXT", true, 0),
                Col("previous_version", "TEXT", false, 0),
            ),
            "serialized_experience" to listOf(
                Col("experienceId", "INTEGER", true, 1), Col("lastUpdated", "INTEGER", true, 0),
                Col("slug", "TEXT", true, 0), Col("data", "TEXT", true, 0), Col("version", "INTEGER", true, 0),
            ),
            "serialized_artist" to listOf(
                Col("artistId", "INTEGER", true, 1), Col("lastUpdated", "INTEGER", true, 0),
                Col("slug", "TEXT", true, 0), Col("data", "TEXT", true, 0), Col("version", "INTEGER", true, 0),
            ),
            "playback_modifier" to listOf(
                Col("experienceId", "INTEGER", true, 1), Col("modifierType", "INTEGER", true, 2),
                Col("modifierValue", "TEXT", true, 0),
            ),
            "experience_category_query" to listOf(
                Col("id", "INTEGER", true, 1), Col("lastUpdated", "INTEGER", true, 0),
                Col("experienceId", "INTEGER", true, 0), Col("category", "INTEGER", true, 0),
            ),
        )

        /** Version 1 held log_entry alone; the other tables are those the migrations create. */
        val CREATE_TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `log_entry` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `tag` TEXT, `message` TEXT NOT NULL, `error` TEXT)",
            "CREATE TABLE IF NOT EXISTS `download` (`experienceId` INTEGER NOT NULL, `lastLoadedByUser` INTEGER NOT NULL DEFAULT 0, `lastUnloadedByUser` INTEGER DEFAULT NULL, PRIMARY KEY(`experienceId`))",
            "CREATE TABLE IF NOT EXISTS `playback` (`playbackId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `experienceId` INTEGER NOT NULL DEFAULT 0, `playbackStartTime` INTEGER NOT NULL DEFAULT 0, `playbackEndTime` INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS `version_history` (`id` INTEGER NOT NULL, `current_version` TEXT NOT NULL, `previous_version` TEXT DEFAULT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `serialized_experience` (`experienceId` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL DEFAULT 0, `slug` TEXT NOT NULL, `data` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`experienceId`))",
            "CREATE TABLE IF NOT EXISTS `serialized_artist` (`artistId` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL DEFAULT 0, `slug` TEXT NOT NULL, `data` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`artistId`))",
            "CREATE TABLE IF NOT EXISTS `playback_modifier` (`experienceId` INTEGER NOT NULL DEFAULT 0, `modifierType` INTEGER NOT NULL DEFAULT 0, `modifierValue` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`experienceId`, `modifierType`))",
            "CREATE TABLE IF NOT EXISTS `experience_category_query` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastUpdated` INTEGER NOT NULL DEFAULT 0, `experienceId` INTEGER NOT NULL, `category` INTEGER NOT NULL)",
        )
    }
}
