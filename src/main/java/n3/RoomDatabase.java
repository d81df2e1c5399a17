package n3;

/**
 * Room's RoomDatabase under the name the playback store jobs use (n3.RoomDatabase); it is a db.Database.
 */
public abstract class RoomDatabase extends db.Database {
}
