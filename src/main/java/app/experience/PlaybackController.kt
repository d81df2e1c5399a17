/*
 * Gives suspend access to the serialized_experience and experience_category_query tables of a Room
 * database. Every method hands its work to CoroutinesRoom.execute. Reads pass false with an
 * ExperienceQueryTask built from the bound query and a number that differs for each read (0, 1,
 * 2). Writes pass true. saveExperience and replaceCategory also open their own transaction inside
 * that call, so their steps commit or fail together. The statements and adapters are built once in
 * the constructor and shared by every call.
 */
package app.experience

import H3.b_2
import H3.q_2
import L.u_2
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import n3.t_2
import statements.DeleteStatement

/**
 * The experience cache DAO (serialized_experience and experience_category_query); the database hands
 * it out as playbackController() and its callers as experienceDao().
 */
class PlaybackController(database: t_2) {
    /**
     * Held untyped; each method casts it back to t_2, the only type the constructor accepts.
     */
    @JvmField val database: Any? = database

    /** DELETE from experience_category_query WHERE category = ? */
    @JvmField val deleteByCategoryStatement: Any? = ExperienceSqlQuery(database, 0)

    /** DELETE from experience_category_query */
    @JvmField val clearQueriesStatement: Any? = ExperienceSqlQuery(database, 1)

    @JvmField val clearExperiencesStatement: Any? = DeleteStatement(database)

    /** Inserts experience_category_query rows (ExperienceCategoryLink). */
    @JvmField val insertAdapter: Any? = b_2(database, 3)

    /** Upserts a serialized_experience row. */
    @JvmField val updateAdapter: Any? = u_2(b_2(database, 1), 13, q_2(database, 1))

    suspend fun saveExperience(experience: ExperienceSearchTree) {
        val db = database as t_2
        CoroutinesRoom.execute(db, true) {
            db.beginTransaction()
            // If the upsert throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls the transaction back.
            try {
                (updateAdapter as u_2).u(experience)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    suspend fun getExperience(experienceId: Long): ExperienceSearchTree? {
        // LIMIT 1 returns at most one row, even if several rows share the id.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM serialized_experience WHERE experienceId = ? LIMIT 1", 1)
        query.bindLong(1, experienceId)
        return CoroutinesRoom.execute(database as t_2, false, ExperienceQueryTask(this, query, 0)) as ExperienceSearchTree?
    }

    suspend fun getExperienceBySlug(slug: String): ExperienceSearchTree? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM serialized_experience WHERE slug = ? LIMIT 1", 1)
        query.bindString(1, slug)
        return CoroutinesRoom.execute(database as t_2, false, ExperienceQueryTask(this, query, 1)) as ExperienceSearchTree?
    }

    /** The experience ids stored for a category, in the order they were stored. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getCategoryExperienceIds(category: Int): List<Long> {
        val query = RoomSQLiteQuery.acquire("SELECT experienceId FROM experience_category_query WHERE category = ? ORDER BY id", 1)
        // The Int category is widened to a long, because bindLong is the integer binder.
        query.bindLong(1, category.toLong())
        return CoroutinesRoom.execute(database as t_2, false, ExperienceQueryTask(this, query, 2)) as List<Long>
    }

    /** Replaces the experience ids stored for a category, stamped [lastUpdated] (epoch milliseconds). */
    suspend fun replaceCategory(category: Int, experienceIds: List<Long>, lastUpdated: Long) {
        val db = database as t_2
        CoroutinesRoom.execute(db, true) {
            db.beginTransaction()
            try {
                // The delete runs inside the same transaction as the insert. If the insert fails,
                // the old rows come back. For example, category 3 holding [10, 11] replaced by
                // [12] loses both rows and gains one link (lastUpdated, 12, 3). An empty list just
                // clears the category.
                CategoryDeleteTask(this, category).call()
                (insertAdapter as b_2).insert(experienceIds.map { ExperienceCategoryLink(lastUpdated, it, category) })
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    suspend fun deleteCategory(category: Int) {
        // The same delete task as replaceCategory, run alone in Room's write transaction.
        CoroutinesRoom.execute(database as t_2, true, CategoryDeleteTask(this, category))
    }

    /** Empties serialized_experience. */
    suspend fun deleteAllExperiences() {
        // ExperienceDeleteTask picks its table by the number it is given: 0 here, 1 in
        // deleteAllCategories.
        CoroutinesRoom.execute(database as t_2, true, ExperienceDeleteTask(this, 0))
    }

    /** Empties experience_category_query. */
    suspend fun deleteAllCategories() {
        CoroutinesRoom.execute(database as t_2, true, ExperienceDeleteTask(this, 1))
    }
}
