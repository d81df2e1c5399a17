package n3

import android.content.Context
import androidx.room.Room

/** Room.databaseBuilder under its short name: a(context, class, name) starts it, b() builds the database. */
object g_2 {
    fun <T : androidx.room.RoomDatabase> a(context: Context, klass: Class<T>, name: String): Builder<T> =
        Builder(Room.databaseBuilder(context, klass, name))

    class Builder<T : androidx.room.RoomDatabase>(private val builder: androidx.room.RoomDatabase.Builder<T>) {
        fun b(): T = builder.build()
    }
}
