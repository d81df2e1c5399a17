package La;

import androidx.room.RoomDatabase;

/** Room's SharedSQLiteStatement under the name the playback store uses. */
public abstract class SharedSQLiteStatement extends androidx.room.SharedSQLiteStatement {
    public SharedSQLiteStatement(RoomDatabase database) {
        super(database);
    }
}
