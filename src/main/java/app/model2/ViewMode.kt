package app.model2

/**
 * Layout of the collection screens; the settings store keeps the chosen one by ordinal.
 */
enum class ViewMode {
    GridView,
    ListView,
}
