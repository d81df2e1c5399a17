package app.util

/**
 * Keeps the last [capacity] items added; asSequence yields them oldest first, with null in the slots
 * not yet filled.
 */
class RingBuffer<T>(private val capacity: Int = 1000) {
    private val items = arrayOfNulls<Any?>(capacity)
    private var next = 0
    private var full = false

    fun add(item: T) {
        items[next] = item
        next = (next + 1) % capacity
        if (next == 0) full = true
    }

    @Suppress("UNCHECKED_CAST")
    fun asSequence(): Sequence<T?> =
        (if (full) (next until capacity) + (0 until next) else (0 until capacity)).asSequence().map { items[it] as T? }
}
