/*
 * Holds one insert that Room compiles once and reuses: a caller acquires it, binds the experience
 * id and start time, executes the insert and releases it.
 */
package H3;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Inserts a playback row: 1 = experienceId, 2 = playbackStartTime in epoch milliseconds. */
public final class InsertPlaybackStatement extends SharedSQLiteStatement {
    public InsertPlaybackStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected final String createQuery() {
        return "INSERT INTO playback (experienceId, playbackStartTime) VALUES (?, ?)";
    }
}
