/*
 * Runs one Room read query on the owner's database and shapes the cursor by kind. Kinds 0 and 1
 * both map the first row to an ExperienceSearchTree, or to null. Any other kind collects the first
 * column of every row as a list of Long ids. Each branch closes the cursor and releases the query
 * in a finally block, so the RoomSQLiteQuery is used up after one call.
 */
package app.experience;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import fm.aimi.android.persistence.AimiRoomDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ExperienceQueryTask implements Callable {
    public final int kind;
    public final PlaybackController owner;
    public final RoomSQLiteQuery query;

    public ExperienceQueryTask(PlaybackController controller, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        owner = controller;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                AimiRoomDatabase_Impl database = (AimiRoomDatabase_Impl) owner.database;
                // The false and null arguments ask for no cursor copy and no cancellation signal.
                Cursor cursor = DBUtil.query(database, query, false, null);
                ExperienceSearchTree experienceSearchTree;
                try {
                    // Indices are looked up by column name once, before any reading, so a missing
                    // column throws instead of reading the wrong field.
                    int experienceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "experienceId");
                    int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
                    int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
                    int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    // Only the first row is read. Further rows are ignored, and an empty result
                    // gives null.
                    if (cursor.moveToFirst()) {
                        long experienceId = cursor.getLong(experienceIdIndex);
                        long lastUpdated = cursor.getLong(lastUpdatedIndex);
                        String slug = cursor.getString(slugIndex);
                        String data = cursor.getString(dataIndex);
                        int version = cursor.getInt(versionIndex);
                        // The constructor takes version first, then id, lastUpdated, slug and
                        // data, which is not the column order used above.
                        experienceSearchTree = new ExperienceSearchTree(version, experienceId, lastUpdated, slug, data);
                    } else {
                        experienceSearchTree = null;
                    }
                } finally {
                    cursor.close();
                    // Releasing returns the query to Room's shared pool, so this task must not run
                    // its query again after call.
                    query.release();
                }
                return experienceSearchTree;
            }
            case 1: {
                AimiRoomDatabase_Impl database = (AimiRoomDatabase_Impl) owner.database;
                Cursor cursor = DBUtil.query(database, query, false, null);
                ExperienceSearchTree result;
                try {
                    int experienceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "experienceId");
                    int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
                    int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
                    int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    if (cursor.moveToFirst()) {
                        long experienceId = cursor.getLong(experienceIdIndex);
                        long lastUpdated = cursor.getLong(lastUpdatedIndex);
                        String slug = cursor.getString(slugIndex);
                        String data = cursor.getString(dataIndex);
                        int version = cursor.getInt(versionIndex);
                        result = new ExperienceSearchTree(version, experienceId, lastUpdated, slug, data);
                    } else {
                        result = null;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return result;
            }
            default: {
                AimiRoomDatabase_Impl database = (AimiRoomDatabase_Impl) owner.database;
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList ids;
                try {
                    // Sizing the list to the row count avoids regrowth. An empty cursor yields an
                    // empty list, not null.
                    ids = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Reads column 0 by position, so the query must select the id as its first
                        // column. Each value is boxed to Long.
                        ids.add(Long.valueOf(cursor.getLong(0)));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return ids;
            }
        }
    }

}
