/*
 * Keeps an in-memory word index from (word, field) tokens to the experiences containing them, and
 * answers prefix searches against it. index builds a complete new token map and id map, then
 * publishes both with one assignment to the volatile current. query and lookup read current once,
 * so each call sees one whole index, old or new. A query keeps only experiences hit by every word.
 * Results are ranked by the best field matched, then by title.
 */
package app.experience.search

import app.model2.Experience
import app.model2.normalizeForSearch
import app.search.QueryResult
import java.util.SortedMap
import java.util.TreeMap
import java.util.TreeSet

/**
 * The search index: every word of an experience's title, artist, genres and tags, lower-cased
 * and without accents (normalizeForSearch, so "cafe" finds "Café"),
 * sorted, so a word prefix finds its tokens as one range. [index] swaps in a whole new index.
 */
internal class SearchTreeCache(
    private val wrapping: ExperienceWrapping,
) : ExperienceSearchTree {
    /**
     * Bundles both maps so that one reference swap replaces them together.
     */
    private class Index(
        val tokens: SortedMap<TokenWithType, TreeSet<ExperienceToken>>,
        val experiences: Map<Long, Experience>,
    )

    /**
     * Starts empty, so queries made before the first index return nothing.
     */
    @Volatile private var current = Index(TreeMap(ORDER), emptyMap())

    override suspend fun index(experiences: Collection<Experience>) {
        val tokens = TreeMap<TokenWithType, TreeSet<ExperienceToken>>(ORDER)
        val byId = LinkedHashMap<Long, Experience>()
        for (wrapper in wrapping(experiences)) {
            val experience = wrapper.experience
            // A repeated id keeps the later experience, while the earlier one's tokens still point
            // at that id.
            byId[experience.id] = experience
            fun add(text: String, type: SearchTokenType) {
                for (word in words(text)) {
                    tokens.getOrPut(TokenWithType(word, type)) { TreeSet() }.add(ExperienceToken(experience.id, type))
                }
            }
            add(experience.title, SearchTokenType.Title)
            add(experience.artistName, SearchTokenType.Artist)
            experience.rawGenres.forEach { add(it, SearchTokenType.Genre) }
            experience.rawTags.forEach { add(it, SearchTokenType.Tag) }
        }
        current = Index(tokens, byId)
    }

    override fun query(query: String): QueryResult {
        val index = current
        val words = words(query)
        // A query with no letters or digits, such as " -- ", returns an empty result.
        if (words.isEmpty()) return QueryResult(query, emptyList(), emptyList())
        val matched = ArrayList<TokenWithType>()
        var ids: Set<Long>? = null
        // best (lowest) token type each experience matched by
        val rank = HashMap<Long, SearchTokenType>()
        for (word in words) {
            val hits = HashSet<Long>()
            // Every token is tested, so "ca" matches Title "cafe" and Genre "calm" alike.
            for ((token, entries) in index.tokens.entries) {
                if (!token.token.startsWith(word)) continue
                matched += token
                for (entry in entries) {
                    hits += entry.experienceId
                    // Keeps the lowest SearchTokenType per experience: a Title hit outranks a
                    // later Tag hit.
                    rank.merge(entry.experienceId, entry.type) { a, b -> minOf(a, b) }
                }
            }
            // The first word seeds the set and later words intersect it; a word with no hits
            // empties the result.
            ids = ids?.intersect(hits) ?: hits
        }
        val experiences = ids.orEmpty()
            .mapNotNull { index.experiences[it] }
            .sortedWith(compareBy<Experience> { rank[it.id] }.thenBy(String.CASE_INSENSITIVE_ORDER) { it.title })
        // distinct is needed because two words such as "ca" and "caf" both match "cafe".
        return QueryResult(query, matched.distinct(), experiences)
    }

    override fun lookup(token: String, type: SearchTokenType): List<ExperienceToken> =
        current.tokens[TokenWithType(token.normalizeForSearch(), type)]?.toList().orEmpty()

    private companion object {
        // Tokens sort by text, then field, so the same word under Title and Tag stays two keys.
        val ORDER = compareBy<TokenWithType> { it.token }.thenBy { it.type }

        // Splits on runs of non-letters and non-digits and drops empty pieces: "Rock & Roll!"
        // gives "rock", "roll".
        fun words(text: String): List<String> =
            text.normalizeForSearch().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
    }
}
