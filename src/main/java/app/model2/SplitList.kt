package app.model2

/**
 * Splits a comma-separated list as the catalogue sends tags and genres ("ambient, focus"):
 * each entry trimmed, empty entries dropped.
 */
fun splitList(text: String): List<String> =
    text.split(",").map { it.trim() }.filter { it.isNotEmpty() }
