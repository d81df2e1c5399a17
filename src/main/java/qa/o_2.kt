package qa

/** SQLite's SupportSQLiteOpenHelper.Configuration under its short name in the generated database. */
typealias o_2 = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
