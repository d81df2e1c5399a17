package app.common

import app.model2.Experience
import java.time.Instant

/**
 * The experience orders, picked by [kind] as the repository numbers them:
 * 12, 13 and 15 by title (A to Z), 19 by title (Z to A), 14 BPM low to high, 18 BPM high to low,
 * 16 newest first, 21 by title inside a status group; 20 and 17 compare (experience, last played)
 * pairs, most recent first and oldest first. Ties fall back to the experience id.
 */
class ExperienceComparator(private val kind: Int) : Comparator<Any> {
    private val byTitle = compareBy<Experience, String>(String.CASE_INSENSITIVE_ORDER) { it.title }.thenBy { it.id }
    private val byBpm = compareBy<Experience> { it.bpm }.thenBy { it.id }
    private val byPlayed = compareBy<Pair<Experience, Instant>> { it.second }.thenBy { it.first.id }

    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any, b: Any): Int =
        when (kind) {
            12, 13, 15, 21 -> byTitle.compare(a as Experience, b as Experience)
            19 -> byTitle.compare(b as Experience, a as Experience)
            14 -> byBpm.compare(a as Experience, b as Experience)
            18 -> byBpm.compare(b as Experience, a as Experience)
            16 -> compareBy<Experience> { it.lastUpdated }.thenBy { it.id }.compare(b as Experience, a as Experience)
            17 -> byPlayed.compare(a as Pair<Experience, Instant>, b as Pair<Experience, Instant>)
            20 -> byPlayed.compare(b as Pair<Experience, Instant>, a as Pair<Experience, Instant>)
            else -> throw IllegalArgumentException("no experience order $kind")
        }
}
