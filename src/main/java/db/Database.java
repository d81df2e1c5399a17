package db;

/**
 * Room's RoomDatabase under the name the experience DAO pieces use (db.Database); the app's database
 * (n3.t_2, AimiRoomDatabase) extends it.
 */
public abstract class Database extends androidx.room.RoomDatabase {
}
