package app.model2

/**
 * Sort orders offered by the experience lists; the settings store keeps the chosen one by ordinal.
 */
enum class SortOption {
    BPMLowToHigh,
    NameAToZ,
    PlayedRecently,
}
