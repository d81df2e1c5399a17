/*
 * Forwards indexing, querying and lookup to one cache built around ExperienceWrapping, so all
 * three calls share the same indexed state.
 */
package app.experience.search

import app.experience5.Dispatchers
import app.model2.Experience
import app.search.QueryResult

/**
 * An [ExperienceSearchTree] that wraps experiences via [ExperienceWrapping] and delegates
 * every call to a [SearchTreeCache].
 */
internal class ExperienceSearchIndex(
    experienceRepository: Dispatchers,
) : ExperienceSearchTree {
    /**
     * The cache is built at construction, so each ExperienceSearchIndex has its own separate
     * indexed contents.
     */
    private val searchTree: ExperienceSearchTree = SearchTreeCache(
        ExperienceWrapping(experienceRepository),
    )

    override suspend fun index(experiences: Collection<Experience>) =
        searchTree.index(experiences)

    override fun query(query: String): QueryResult =
        searchTree.query(query)

    override fun lookup(token: String, type: SearchTokenType): List<ExperienceToken> =
        searchTree.lookup(token, type)
}
