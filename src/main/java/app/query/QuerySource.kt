package app.query

import app.experience.ExperienceCategoryDao
import app.experience.ExperienceSearchTree
import java.time.Instant

/** Turns a stored value into its record text and back; [slug] is the lookup key stored beside it. */
interface RecordCodec<K, V> {
    fun encode(value: V): String

    fun decode(data: String): V

    fun slug(value: V): String
}

/**
 * The experience store's source of truth: values are kept as serialized records in the local store,
 * each stamped with the record [version]; a record of another version reads as missing.
 */
class QuerySource<K : Any, V : Any, O : Any>(
    private val dao: ExperienceCategoryDao,
    private val version: Int,
    private val codec: RecordCodec<K, V>,
    private val keyId: (K) -> Long,
    private val valueId: (V) -> Long,
    private val output: (V) -> O,
) {
    suspend fun readExperience(key: K): O? =
        dao.getExperience(keyId(key))
            ?.takeIf { it.version == version }
            ?.let { output(codec.decode(it.data)) }

    suspend fun writeExperience(key: K, value: V) {
        dao.saveExperience(
            ExperienceSearchTree(version, valueId(value), Instant.now().toEpochMilli(), codec.slug(value), codec.encode(value)),
        )
    }

    suspend fun delete(key: K) = dao.deleteExperience(keyId(key))
}
