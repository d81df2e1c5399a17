package fm.aimi.android.app.extensions

/**
 * Sets each column of the grid as a row, by column index
 */
internal fun <T> List<T>.columnMajor(rows: Int, columns: Int): List<T> {
    val size = size - 1
    // Writes go into a full copy, so elements past rows * columns keep their place, and an empty
    // list comes back empty.
    val copy = toMutableList()
    for (row in 0 until rows) {
        for (column in 0 until columns) {
            // Calculate index for the transposed operation
            val index = column * rows + row

            // Calculate source index - needed for non-square grids
            val sourceIndex = row * columns + column

            // Ensure both indices are within bounds
            if (index <= size && sourceIndex <= size) {
                // With 2 rows and 3 columns, [a, b, c, d, e, f] becomes [a, d, b, e, c, f].
                copy[index] = get(sourceIndex)
            }
        }
    }

    return copy
}
