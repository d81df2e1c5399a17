package r3

/** SQLite's SupportSQLiteOpenHelper under its short name in the generated database. */
typealias b_2 = androidx.sqlite.db.SupportSQLiteOpenHelper
