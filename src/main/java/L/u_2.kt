package L

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter

/**
 * Room's EntityUpsertionAdapter (insert, or update the row with the same primary key) under its short
 * name; [kind] is 13 at every construction site. u and insert both upsert.
 */
class u_2(
    insertionAdapter: EntityInsertionAdapter<Any?>,
    val kind: Int,
    updateAdapter: EntityDeletionOrUpdateAdapter<Any?>,
) : EntityInsertAdapter() {
    private val upsertion = EntityUpsertionAdapter(insertionAdapter, updateAdapter)

    fun u(entity: Any?) = upsertion.upsert(entity)

    override fun insert(entity: Any?) = u(entity)
}
