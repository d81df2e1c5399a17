package app.model

/**
 * How a list of experiences is sorted; the experience repository picks its comparator by ordinal.
 * The played orders leave out experiences never played.
 */
enum class SortOrder {
    BpmLowToHigh,
    BpmHighToLow,
    NameAToZ,
    NameZToA,
    Newest,
    ByStatus,
    PlayedRecently,
    PlayedLongAgo,
}
