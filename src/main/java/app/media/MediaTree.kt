package app.media

import android.content.Context
import app.experience.ExperienceCategory
import app.mapper.toMediaItem
import app.repository.ExperienceRepositoryImpl as ExperienceRepository
import app.repository.ExperienceRepositoryImpl
import com.launchdarkly.sdk.android.G_2
import flows.firstValue
import player.Clipping
import player.ClippingBuilder
import player.EntryMetadata
import player.LiveSettings
import player.LiveSettingsBuilder
import player.MediaEntry
import player.MetadataBuilder
import player.RequestInfo

class MediaTree(
    val source: ExperienceRepository,
    applicationContext: Context
) : BrowseTree {
    private val rootNode: MediaNode
    /**
     * Keyed by media id: "root" plus one node per category key.
     */
    private val nodes: LinkedHashMap<String, MediaNode> = LinkedHashMap()
    
    private val childrenCache: LinkedHashMap<String, List<MediaEntry>?> = LinkedHashMap() 

    /**
     * This order sets the order of the root's children.
     */
    private val categories: List<String> = CategoryKeys.categories.map { CategoryKeys.categoryKey(it) }

    /**
     * Builds a browsable, non-playable folder entry with no artwork; the label is both title and
     * display title.
     */
    private fun createItem(label: String, id: String): MediaEntry {
        val metadataBuilder = MetadataBuilder()
        metadataBuilder.title = label
        metadataBuilder.displayTitle = label
        metadataBuilder.artwork = null
        metadataBuilder.isBrowsable = true
        metadataBuilder.isPlayable = false
        val metadata = EntryMetadata(metadataBuilder)
        return MediaEntry(
            id,
            Clipping(ClippingBuilder()),
            null,
            LiveSettings(LiveSettingsBuilder()),
            metadata,
            RequestInfo.EMPTY
        )
    }

    /**
     * Root children are rebuilt on every load, in categories order, and keys without a node are
     * skipped.
     */
    init {
        // Root setup; its children are the category nodes
        rootNode = MediaNode(
            item = createItem(
                label = applicationContext.getString(2131820887),
                id = "root"
            ),
            children = { categories.mapNotNull { nodes[it]?.item } }
        )
        nodes["root"] = rootNode

        // Categories setup
        // We loop over the enum values and their corresponding IDs
        CategoryKeys.categories.forEach { category ->
            val categoryId = CategoryKeys.categoryKey(category)
            
            // Get string resource based on category
            val stringRes = when (category) {
                ExperienceCategory.Aimi -> 2131820888
                ExperienceCategory.Community -> 2131820891
                ExperienceCategory.Liked -> 2131820897
                ExperienceCategory.MyStudio -> 2131820895
                ExperienceCategory.AllStudio -> 2131820893
            }
            
            val label = applicationContext.getString(stringRes)
            
            // Children are fetched from source on every load. A null id list gives an empty list,
            // and ids that resolve to nothing are dropped. This requires source to be an
            // ExperienceRepositoryImpl, or the cast throws.
            nodes[categoryId] = MediaNode(
                item = createItem(label = label, id = CategoryKeys.categoryKey(category)),
                children = { 
                    // Fetch experiences for this category
                    val ids = (source as ExperienceRepositoryImpl).observeCategory(category).firstValue()
                    
                    ids?.mapNotNull { id ->
                        G_2.f0(source, id).firstValue()?.toMediaItem()
                    } ?: emptyList()
                }
            )
        }
    }

    override suspend fun loadChildren(mediaId: String): List<MediaEntry>? {
        // An unknown mediaId gives null, not an empty list.
        return nodes[mediaId]?.children?.invoke()
    }

    override suspend fun loadItemById(id: Long): MediaEntry? {
        return G_2.f0(source, id).firstValue()?.toMediaItem()
    }

    // Descends from the root through randomly chosen children until an item marked with -1 is reached
    override suspend fun getRandomItem(): MediaEntry {
        // Falls back to the field if the "root" entry is missing from nodes.
        var item = (nodes["root"] ?: rootNode).item
        while (true) {
            val folderKind: Int? = item.metadata.folderKind
            if (folderKind != null && folderKind == -1) return item
            // Folders without children are passed over, so an empty category is never picked.
            loadChildren(item.mediaId)?.filter { it.metadata.folderKind == -1 || !loadChildren(it.mediaId).isNullOrEmpty() }
                ?.random()?.let { item = it }
        }
    }

    /** Every item handed out so far by id, so a later lookup by id finds it without loading. */
    private val loadedItems = java.util.concurrent.ConcurrentHashMap<String, MediaEntry>()

    /** The root's children: the category folders, in [categories] order. */
    val items: List<MediaEntry> get() = categories.mapNotNull { nodes[it]?.item }

    fun getRootItem(): MediaEntry = rootNode.item

    /** A folder of the tree by its id; null for any other id. */
    fun getFolder(id: String): MediaEntry? = nodes[id]?.item

    /**
     * A folder, or an experience by its id: one the tree has handed out already, else loaded from
     * the catalogue (a fresh service resumes or resolves an id no browser has walked to yet); null
     * for an id the catalogue doesn't know.
     */
    suspend fun getItem(id: String): MediaEntry? =
        getFolder(id) ?: loadedItems[id] ?: id.toLongOrNull()?.let { loadItemById(it) }?.also { loadedItems[id] = it }

    /** An unknown parent has no children. */
    suspend fun getChildren(parentId: String): List<MediaEntry> =
        (loadChildren(parentId) ?: emptyList()).onEach { loadedItems[it.mediaId] = it }

    /** The first experience under the exposed categories whose title is [title], ignoring case. */
    suspend fun getItemFromTitle(title: String): MediaEntry? =
        categories.flatMap { getChildren(it) }
            .firstOrNull { it.mediaMetadata.title?.toString().equals(title, ignoreCase = true) }
}
