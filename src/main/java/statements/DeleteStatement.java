package statements;

import S8.ClearTableStatement;
import androidx.room.RoomDatabase;

/** Empties the serialized_experience table (the experience DAO's clear statement). */
public final class DeleteStatement extends ClearTableStatement {
    public DeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM serialized_experience";
    }
}
