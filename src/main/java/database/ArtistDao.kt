package database

import H3.b_2
import H3.q_2
import L.u_2
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import n3.t_2

/** The artist cache DAO (serialized_artist); the database hands it out as requestRunner(). */
class ArtistDao(database: t_2) {
    @JvmField val database: Any? = database

    /** Upserts a serialized_artist row. */
    @JvmField val updateAdapter: Any? = u_2(b_2(database, 0), 13, q_2(database, 0))

    suspend fun saveArtist(artist: ArtistEntity) {
        val db = database as t_2
        CoroutinesRoom.execute(db, true) {
            db.beginTransaction()
            try {
                (updateAdapter as u_2).u(artist)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    suspend fun getArtist(artistId: Long): ArtistEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM serialized_artist WHERE artistId = ? LIMIT 1", 1)
        query.bindLong(1, artistId)
        return CoroutinesRoom.execute(database as t_2, false, ArtistLoadCallable(this, query, 0)) as ArtistEntity?
    }
}

/** The artist DAO under the name the database uses. */
typealias RequestRunner = ArtistDao
