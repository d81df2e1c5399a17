package app.model2

/**
 * Layout of the collection screens; the settings store keeps the chosen one by ordinal. Kotlin
 * callers name it [ViewMode]; the Discover grid/list switch (Java) names it ViewType.
 */
enum class ViewType {
    GridView,
    ListView,
}

typealias ViewMode = ViewType
