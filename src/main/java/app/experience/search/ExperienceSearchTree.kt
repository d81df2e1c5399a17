package app.experience.search

import app.model2.Experience
import app.search.QueryResult

/** A word index over the catalogue's experiences. */
internal interface ExperienceSearchTree {
    /** Replaces the index with these experiences (as the repository currently lists them). */
    suspend fun index(experiences: Collection<Experience>)

    /** The experiences matching every word of [query] (each a word's prefix), with the tokens that matched. */
    fun query(query: String): QueryResult

    /** The experiences having exactly [token] in the field [type] names. */
    fun lookup(token: String, type: SearchTokenType): List<ExperienceToken>
}
