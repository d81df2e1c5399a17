/*
 * Implements the category DAO interface over a PlaybackController. Lookups, category clears and
 * single-experience saves pass straight to the controller. Replacing a category's ids and deleting
 * an experience instead run SQL on the Room database the controller holds, each inside a
 * transaction. Categories are stored by their enum ordinal, so reordering ExperienceCategory would
 * make stored rows point at other categories.
 */
package experiencestore

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import app.experience.ExperienceCategory
import app.experience.ExperienceCategoryDao
import app.experience.ExperienceSearchTree
import app.experience.PlaybackController
import java.time.Instant

/**
 * The experience repository's local store over the experience cache DAO: category id lists in
 * experience_category_query, serialized experiences in serialized_experience.
 */
class ExperiencePersistence(private val dao: PlaybackController) : ExperienceCategoryDao {
    /**
     * The database is read again on each use. The cast fails if the controller's database is not a
     * RoomDatabase.
     */
    private val database get() = dao.database as RoomDatabase

    override suspend fun idsFor(category: Int): List<Long> = dao.getCategoryExperienceIds(category)

    override suspend fun clearCategory(category: ExperienceCategory) = dao.deleteCategory(category.ordinal)

    /** The category's ids become [ids], in this order. */
    override suspend fun replaceExperienceIds(category: ExperienceCategory, ids: List<Long>) {
        // One timestamp is taken for the whole batch, so every inserted row gets the same
        // lastUpdated.
        val now = Instant.now().toEpochMilli()
        // The delete and the inserts share one transaction, so a failure part way through leaves
        // the old ids in place. An empty list leaves the category with no rows.
        database.withTransaction {
            val db = database.openHelper.writableDatabase
            db.execSQL("DELETE FROM experience_category_query WHERE category = ?", arrayOf<Any>(category.ordinal))
            // Rows are inserted in list order, and an id that appears twice in the list gets two
            // rows.
            for (id in ids) {
                db.execSQL(
                    "INSERT INTO experience_category_query (lastUpdated, experienceId, category) VALUES (?, ?, ?)",
                    arrayOf<Any>(now, id, category.ordinal),
                )
            }
        }
    }

    override suspend fun getExperience(experienceId: Long): ExperienceSearchTree? = dao.getExperience(experienceId)

    override suspend fun saveExperience(experience: ExperienceSearchTree) = dao.saveExperience(experience)

    override suspend fun deleteExperience(experienceId: Long) {
        database.withTransaction {
            database.openHelper.writableDatabase.execSQL("DELETE FROM serialized_experience WHERE experienceId = ?", arrayOf<Any>(experienceId))
        }
    }
}
