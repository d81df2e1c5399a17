package n3;

import androidx.room.RoomSQLiteQuery;

/**
 * Room's RoomSQLiteQuery under its short name: b = acquire (argument count first), U = bindLong,
 * q = release.
 */
public final class u_2 extends db.Query {
    private u_2(RoomSQLiteQuery query) {
        super(query);
    }

    public static u_2 b(int argumentCount, String sql) {
        return new u_2(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    public void U(int index, long value) {
        bindLong(index, value);
    }

    public void q() {
        release();
    }
}
