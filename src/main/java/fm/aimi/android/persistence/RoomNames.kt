package fm.aimi.android.persistence

import androidx.room.DatabaseConfiguration
import androidx.sqlite.db.SupportSQLiteOpenHelper

// The short member names the generated AimiRoomDatabase_Impl reads on Room's configuration types.

/** DatabaseConfiguration.context */
internal val DatabaseConfiguration.a get() = context

/** DatabaseConfiguration.name */
internal val DatabaseConfiguration.b get() = name

/** DatabaseConfiguration.sqliteOpenHelperFactory */
internal val DatabaseConfiguration.c get() = sqliteOpenHelperFactory

/** SupportSQLiteOpenHelper.Factory.create */
internal fun SupportSQLiteOpenHelper.Factory.b(configuration: SupportSQLiteOpenHelper.Configuration) =
    create(configuration)
