/*
 * Loads at most one ArtistEntity for a prepared Room query, reading the first row and returning
 * null when there are no rows. Both values of kind run the same load, so the result does not
 * depend on the kind passed.
 */
package database;


import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import android.database.Cursor;

import fm.aimi.android.persistence.AimiRoomDatabase_Impl;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public final class ArtistLoadCallable
        implements Callable {
    public final int kind;
    public final ArtistDao dao;
    public final RoomSQLiteQuery query;

    public ArtistLoadCallable(ArtistDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                AimiRoomDatabase_Impl database = (AimiRoomDatabase_Impl) this.dao.database;
                RoomSQLiteQuery query = this.query;
                // The query runs with no cancellation signal, and the cursor is not copied into
                // memory first.
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArtistEntity artist;
                try {
                    // Columns are found by name, so their order in the SELECT does not matter. A
                    // missing column throws IllegalArgumentException before any row is read.
                    int artistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artistId");
                    int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
                    int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
                    int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    // Only the first row is used, and any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        long artistId = cursor.getLong(artistIdIndex);
                        long lastUpdated = cursor.getLong(lastUpdatedIndex);
                        String slug = cursor.getString(slugIndex);
                        String data = cursor.getString(dataIndex);
                        int version = cursor.getInt(versionIndex);
                        // The constructor takes version first, ahead of the id, which differs from
                        // the column order above.
                        artist = new ArtistEntity(version, artistId, lastUpdated, slug, data);
                    } else {
                        artist = null;
                    }
                } finally {
                    // The cursor is closed and the query released even when reading throws.
                    // Release returns the query to Room's pool, so an instance must not be called
                    // twice.
                    cursor.close();
                    query.release();
                }
                return artist;
            }
            // This branch is identical to case 0, including the column names, row handling and
            // cleanup.
            default: {
                AimiRoomDatabase_Impl database = (AimiRoomDatabase_Impl) this.dao.database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArtistEntity artist;
                try {
                    int artistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artistId");
                    int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
                    int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
                    int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    if (cursor.moveToFirst()) {
                        long artistId = cursor.getLong(artistIdIndex);
                        long lastUpdated = cursor.getLong(lastUpdatedIndex);
                        String slug = cursor.getString(slugIndex);
                        String data = cursor.getString(dataIndex);
                        int version = cursor.getInt(versionIndex);
                        artist = new ArtistEntity(version, artistId, lastUpdated, slug, data);
                    } else {
                        artist = null;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return artist;
            }
        }
    }
}
