/*
 * Keeps an in-memory list of experiences loaded by category and serves lookups, sorting, theme
 * stats and episode counts from it. Most reads go through refresh, which may reload under the
 * mutex and then runs a caller's block against the loaded state. A reload first asks the remote
 * path through fetchExperiences, writing each result into the source of truth. When that yields
 * nothing, it falls back to loadCategories, which reads ids from categoryDao and pulls each one
 * through the Store. Shared state (experiences, experiencesByCategory, playbackCounts, query,
 * lastRefresh) is replaced by these loads and read by later blocks.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package app.experience5

import app.amos.data.AmosDataSource
import app.amos.data.refreshCache
import app.amos.data.updateQuery
import app.api.ExperienceApi
import app.cache.BoundedCache
import app.common.ExperienceComparator
import app.data.model.FullExperience
import app.download.ThemeCountDao
import app.experience.ExperienceCategory
import app.experience.ExperienceCategoryDao
import app.logging.Logger
import app.model2.Artist
import app.model2.Experience
import app.model.SortOrder
import app.model.UserProfile
import app.playback.ExperienceDao
import app.query.ExperienceQuery
import app.query.QuerySource
import app.remote.fetchEpisodeCount
import app.remote.toExperience
import app.status.experienceStatus
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.get
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fm.aimi.data.amos.models.AmosLocalThemeCountMessage
import java.time.Instant
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

class ExperienceRepository(
    val queries: AmosDataSource,
    val api: ExperienceApi,
    private val experienceDao: ExperienceDao,
    private val themeCountDao: ThemeCountDao,
    val categoryDao: ExperienceCategoryDao,
) : ExperienceIdFetcherSource, app.repository.ExperienceRepositoryImpl {
    /**
     * The profile set by updateQuery; refresh reloads whenever it differs from the user stamped in
     * lastRefresh.
     */
    var query: UserProfile? = null
    /**
     * Replaced as a whole, already sorted, by loadCategories or loadExperiences; blocks passed to
     * refresh read it.
     */
    var experiences: Collection<Experience> = listOf()

    /**
     * Episode counts by experience id. An entry of zero counts as a miss in getEpisodeCount.
     */
    val playbackCounts = mutableMapOf<Long, Int>()

    /**
     * Only loadCategories fills this, with the id set per category; categoryIds reads it.
     */
    val experiencesByCategory = mutableMapOf<ExperienceCategory, Set<Long>>()

    /**
     * Holds the last theme message per id, for getThemeStats to use when the DAO read is null or
     * times out.
     */
    val lruCache = BoundedCache<Long, AmosLocalThemeCountMessage>(150)

    val mutex = Mutex()

    /**
     * Starts with no user and time 0, so the first forced refresh always passes the time check.
     */
    private val lastRefresh = AtomicReference(CacheToken(null, 0L))

    internal val categoryCounters = ExperienceCategory.entries.associateWith { AtomicLong(0L) }
    internal val categoryMutexes = ExperienceCategory.entries.associateWith { Mutex() }

    private val querySource = QuerySource(
        categoryDao,
        2,
        ExperienceKeyMapper,
        { it.id },
        { it.id },
        { it },
    )

    private val sourceOfTruth = SourceOfTruth.of(
        nonFlowReader = querySource::readExperience,
        writer = querySource::writeExperience,
        delete = { key: ExperienceQuery -> querySource.delete(key) },
    )

    /**
     * The Store serves from a memory cache of up to 200 entries that expire an hour after write.
     * Otherwise it uses the source of truth, and only then the fetcher, whose result is written
     * through the source of truth.
     */
    private val experienceStore = StoreBuilder.from(
        Fetcher.of { key: ExperienceQuery -> api.fetchExperience(key.id) },
        sourceOfTruth,
    ).cachePolicy(
        MemoryPolicy.builder<Any, Any>()
            .setMaxSize(200L)
            .setExpireAfterWrite(1.hours)
            .build()
    ).build()

    /**
     * coroutineScope makes any coroutine started in that scope finish before the Result is
     * returned.
     */
    override suspend fun fetchExperiences(categories: Collection<ExperienceCategory>): Result<List<FullExperience>> =
        coroutineScope {
            loadThemeCategories(categories, this@ExperienceRepository)
        }

    override fun experienceFlow(id: Long): Flow<Experience?> = getExperience(id, false)

    /**
     * The category with ordinal 2 streams ids live from the playback table. Every other category
     * emits one snapshot after a forced refresh.
     */
    override fun observeCategory(category: ExperienceCategory): Flow<Collection<Long>> {
        // this category is read straight from the playback table
        if (category.ordinal == 2) {
            return experienceDao.observeLatestPlayedIds()
        }
        return categoryIds(category, true)
    }

    /**
     * The DAO gets 100 ms; on timeout or null the cached message is used. A theme count of 0 is
     * replaced by a positive episode count: with 0 and 7 episodes the summary reports 7, and with
     * none found it stays 0.
     */
    override suspend fun getThemeStats(experienceId: Long): ThemeSummary? {
        // remote message first, cached message as fallback
        var themeMessage = withTimeoutOrNull(100L) { themeCountDao.get(experienceId) }
            ?: lruCache.get(experienceId)
        if (themeMessage != null && themeMessage.themeCount == 0L) {
            val count = getEpisodeCount(experienceId)?.takeIf { it > 0 }
            themeMessage = themeMessage.copy(themeCount = count?.toLong() ?: 0L)
        }
        if (themeMessage != null) {
            // Caching happens before the removeEnabled step, so the cache keeps the real
            // downloaded count while the returned summary may show 0.
            lruCache.put(experienceId, themeMessage)
        }

        // With no stored experience the summary is built from the message alone, skipping the
        // removeEnabled check.
        val experience = themeCountDao.load(experienceId)
            ?: return themeMessage?.let { ThemeSummary(it.themeCount, it.downloadedThemeCount) }

        if (themeMessage != null && experience.removeEnabled.value) {
            themeMessage = themeMessage.copy(downloadedThemeCount = 0L)
        }
        return themeMessage?.let { ThemeSummary(it.themeCount, it.downloadedThemeCount) }
    }

    /**
     * Only a positive cached count is returned. Zero or missing goes to the network, and a failed
     * fetch returns null without caching.
     */
    override suspend fun getEpisodeCount(experienceId: Long): Int? {
        val cachedCount = playbackCounts[experienceId]
        if (cachedCount != null && cachedCount > 0) {
            return cachedCount
        }
        // fetch fresh episode count and cache non-null values
        return api.client.fetchEpisodeCount(experienceId).getOrNull()?.also { playbackCounts[experienceId] = it }
    }

    override suspend fun isMyStudioExperience(experienceId: Long): Boolean {
        // categoryIds emits the set or an empty one, so this is false until loadCategories has
        // recorded MyStudio.
        val myStudioIds = categoryIds(ExperienceCategory.MyStudio, false).firstOrNull()
        return myStudioIds != null && myStudioIds.contains(experienceId)
    }

    /**
     * Ids are read per category by ordinal. A Store failure is swallowed and that id is skipped.
     */
    override suspend fun loadCategories(categories: Collection<ExperienceCategory>) {
        val map = LinkedHashMap<Long, Experience>()
        for (category in categories) {
            val ids = categoryDao.idsFor(category.ordinal)
            experiencesByCategory[category] = ids.toSet()
            for (id in ids) {
                // An id shared by several categories is fetched once, but it is still recorded in
                // each category's set above.
                if (map.containsKey(id)) continue
                val dto = runCatching { experienceStore.get(ExperienceQuery(id)) }.getOrNull()
                if (dto != null) {
                    map[id] = dto.toExperience()
                }
            }
        }
        experiences = map.values.sortedWith(ExperienceComparator(12))
    }

    /**
     * A fetch failure is logged and reported, then treated like an empty result.
     */
    override suspend fun loadExperiences(categories: Collection<ExperienceCategory>) {
        val result = fetchExperiences(categories)
        result.exceptionOrNull()?.let {
            Logger.error()
            FirebaseCrashlytics.getInstance().recordException(it)
        }
        val fetched = result.getOrNull()
        // nothing fetched: fall back to the stored categories
        if (fetched.isNullOrEmpty()) {
            loadCategories(categories)
            return
        }
        val sorted = sortedMapOf<Long, Experience>()
        for (dto in fetched) {
            try {
                // Writing to the source of truth lets later Store reads for this id find it
                // without the fetcher.
                sourceOfTruth.write(ExperienceQuery(dto.id), dto)
                // Set before conversion, so it stays even if toExperience throws. Null episodes
                // store 0, which getEpisodeCount refetches.
                playbackCounts[dto.id] = dto.episodes?.size ?: 0
                val experience = dto.toExperience()
                // Keyed by id, so a later duplicate replaces an earlier one. One bad item is
                // logged and the rest still load.
                sorted[experience.experienceId] = experience
            } catch (e: Exception) {
                Logger.error()
                FirebaseCrashlytics.getInstance().log("Error converting ${dto.id} to Experience")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        experiences = sorted.values.sortedWith(ExperienceComparator(13))
    }

    /**
     * Reloads when nothing is loaded yet, when a forced call comes after the last stamp, or when
     * the profile differs from the one stamped. Otherwise it keeps the current data. The lock
     * stops two refreshes from loading at once. The block runs under the lock, so it reads what
     * this refresh left, before a waiting caller (the logout's close) changes it.
     */
    override suspend fun <T> refresh(categories: Collection<ExperienceCategory>, force: Boolean, block: () -> T): T {
        // Time and token are read before waiting for the lock, so a caller that waited compares
        // against the stamp that existed when it arrived.
        val now = Instant.now().toEpochMilli()
        val token = lastRefresh.get()
        return mutex.withLock {
            // keep the loaded data if it exists, needs no forced reload and belongs to the current query
            if (experiences.isEmpty() || (force && now > token.time) || query != token.user) {
                loadExperiences(categories)
                // The stamp takes a fresh time after loading, paired with the profile current at
                // that moment.
                lastRefresh.set(CacheToken(query, Instant.now().toEpochMilli()))
            }
            // The block runs whether or not a reload happened.
            block()
        }
    }

    override suspend fun sortExperiences(
        experiences: Collection<Experience>,
        sort: SortOrder
    ): List<Experience> {
        // Each ordinal picks a comparator. An ordinal above 7 throws.
        return when (sort.ordinal) {
            0 -> experiences.sortedWith(ExperienceComparator(14))
            1 -> experiences.sortedWith(ExperienceComparator(18))
            2 -> experiences.sortedWith(ExperienceComparator(15))
            3 -> experiences.sortedWith(ExperienceComparator(19))
            4 -> experiences.sortedWith(ExperienceComparator(16))
            5 -> {
                // group by status rank, then sort inside each group
                val groups = LinkedHashMap<Int, MutableList<Experience>>()
                for (experience in experiences) {
                    // Ready ranks 0, Pending 1 and Unavailable 2.
                    val rank = when (experienceStatus(experience.experienceId)) {
                        is ExperienceStatus.Ready -> 0
                        is ExperienceStatus.Pending -> 1
                        is ExperienceStatus.Unavailable -> 2
                    }
                    groups.getOrPut(rank) { ArrayList() }.add(experience)
                }
                val sorted = ArrayList<Experience>()
                // Sorting the keys emits ranks in ascending order, whatever order they were first
                // seen in.
                for (rank in groups.keys.sorted()) {
                    sorted.addAll(groups[rank]?.sortedWith(ExperienceComparator(21)) ?: emptyList())
                }
                sorted
            }
            6 -> {
                val played = ArrayList<Pair<Experience, Instant>>()
                for (experience in experiences) {
                    // Experiences never played have no instant and are left out of the result.
                    experienceDao.lastPlayedAt(experience.experienceId)?.let { played.add(experience to it) }
                }
                played.sortedWith(ExperienceComparator(20)).map { it.first }
            }
            7 -> {
                val played = ArrayList<Pair<Experience, Instant>>()
                for (experience in experiences) {
                    experienceDao.lastPlayedAt(experience.experienceId)?.let { played.add(experience to it) }
                }
                played.sortedWith(ExperienceComparator(17)).map { it.first }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override suspend fun updateQuery(query: UserProfile) {
        // Setting query first makes the next refresh see a profile different from the stamp, and
        // reload.
        this.query = query
        queries.updateQuery(query.name)
        Logger.info()
        queries.refreshCache()
    }

    /**
     * A cold flow: each collection runs refresh again and emits the match, or null.
     */
    override fun getExperience(experienceId: Long, forceRefresh: Boolean): Flow<Experience?> = flow {
        emit(refresh(ExperienceCategory.entries, forceRefresh) { experiences.find { it.experienceId == experienceId } })
    }

    /**
     * Returns the loaded instances for the given ids in the given order, dropping ids not
     * currently loaded.
     */
    override suspend fun c0(experiences: Collection<Experience>): List<Experience> =
        refresh(ExperienceCategory.entries, false) {
            val current = this.experiences.associateBy { it.experienceId }
            experiences.mapNotNull { current[it.experienceId] }
        }

    override suspend fun allExperiences(): Collection<Experience> =
        refresh(ExperienceCategory.entries, false) { experiences }

    override suspend fun getExperiencesForArtist(artist: Artist): List<Experience> =
        refresh(ExperienceCategory.entries, false) {
            val current = experiences.associateBy { it.experienceId }
            artist.experiences.mapNotNull { current[it] }
        }

    /**
     * Emits once per collection, with an empty set for a category that has not been loaded.
     */
    private fun categoryIds(category: ExperienceCategory, force: Boolean): Flow<Collection<Long>> = flow {
        emit(refresh(ExperienceCategory.entries, force) { experiencesByCategory[category].orEmpty() })
    }
}
