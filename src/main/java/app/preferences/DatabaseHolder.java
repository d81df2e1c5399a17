/*
 * Holds one Room database reference, fixed at construction, so it can be passed around as a single
 * value.
 */
package app.preferences;

import fm.aimi.android.persistence.AimiRoomDatabase;

public final class DatabaseHolder {
    public final AimiRoomDatabase database;

    public DatabaseHolder(final AimiRoomDatabase database) {
        this.database = database;
    }
}
