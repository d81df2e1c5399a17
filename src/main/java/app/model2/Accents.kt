package app.model2

import java.text.Normalizer

// Combining marks left over after NFD decomposition of accented characters
private val diacriticsRegex =
    Regex("\\p{InCombiningDiacriticalMarks}+")

/**
 * Example: "Café" becomes "cafe"; NFD splits é so its accent mark can be stripped.
 */
fun String.normalizeForSearch(): String {
    return diacriticsRegex
        .replace(
            Normalizer.normalize(this, Normalizer.Form.NFD),
            "",
        )
        .lowercase()
}
