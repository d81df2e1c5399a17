/*
 * Binary search over the first size elements of sorted Long or Int arrays, plus shared empty
 * arrays and a helper that throws IllegalArgumentException.
 */
package app.collections

internal val emptyLongArray = LongArray(0)

/**
 * Returns the match index or lo.inv(); searching 5 in [1, 3, 7] moves lo to 2, then hi to 1, so
 * the result is -3.
 */
internal fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
    var lo = 0
    var hi = size - 1

    while (lo <= hi) {
        // ushr(1) halves the sum as unsigned, so a midpoint stays correct even when lo + hi
        // overflows Int.
        val mid = (lo + hi).ushr(1)
        val midValue = array[mid]

        if (midValue < value) {
            lo = mid + 1
        } else if (midValue > value) {
            hi = mid - 1
        } else {
            return mid
        }
    }

    // -insertion-point - 1
    return lo.inv()
}

internal fun throwIllegalArgument(message: String): Nothing =
    throw IllegalArgumentException(message)

/**
 * With size 0, hi starts at -1, the loop never runs and the result is -1.
 */
internal fun binarySearchInt(size: Int, value: Int, array: IntArray): Int {
    var lo = 0
    var hi = size - 1

    while (lo <= hi) {
        val mid = (lo + hi).ushr(1)
        val midValue = array[mid]

        if (midValue < value) {
            lo = mid + 1
        } else if (midValue > value) {
            hi = mid - 1
        } else {
            return mid
        }
    }

    // -insertion-point - 1
    return lo.inv()
}

internal val emptyIntArray = IntArray(0)

internal val emptyObjectArray = arrayOfNulls<Any>(0)
