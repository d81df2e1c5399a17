package S8;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * A shared statement that empties a table; the playback DAOs hold their delete-all statements as this
 * type (the SQL comes from the subclass, e.g. app.experience.ExperienceSqlQuery).
 */
public abstract class ClearTableStatement extends SharedSQLiteStatement {
    public ClearTableStatement(RoomDatabase database) {
        super(database);
    }
}
