package n3;

/**
 * Room's RoomSQLiteQuery as the playback store jobs call it: acquire takes the argument count first.
 */
public final class RoomSQLiteQuery extends db.Query {
    private RoomSQLiteQuery(androidx.room.RoomSQLiteQuery query) {
        super(query);
    }

    public static RoomSQLiteQuery acquire(int argumentCount, String sql) {
        return new RoomSQLiteQuery(androidx.room.RoomSQLiteQuery.acquire(sql, argumentCount));
    }
}
