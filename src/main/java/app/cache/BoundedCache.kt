package app.cache

/**
 * A least-recently-used map holding at most [maxSize] entries; reading an entry makes it the most
 * recent one, and adding past the limit drops the least recent.
 */
class BoundedCache<K, V>(private val maxSize: Int) {
    private val entries = object : LinkedHashMap<K, V>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
    }

    @Synchronized fun get(key: K): V? = entries[key]

    @Synchronized fun put(key: K, value: V) {
        entries[key] = value
    }
}
