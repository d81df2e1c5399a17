package playback.store

import H3.EntityUpdateAdapter
import H3.InsertPlaybackStatement
import app.experience.ExperienceSqlQuery
import n3.t_2

/** The playback table's statements, read by the playback store jobs. */
class PlaybackDao(database: t_2) {
    @JvmField val database: Any? = database

    /** DELETE FROM playback */
    @JvmField val deleteAllStatement: Any? = ExperienceSqlQuery(database, 3)

    @JvmField val insertPlaybackStatement: Any? = InsertPlaybackStatement(database)

    /** Sets playbackEndTime of the row with the PlaybackEnded's playbackId. */
    @JvmField val playbackEndedAdapter: Any? = EntityUpdateAdapter(database, 4)
}
