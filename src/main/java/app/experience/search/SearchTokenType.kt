package app.experience.search

/** Which field of an experience a search token came from, in the order matches rank. */
enum class SearchTokenType {
    Title,
    Artist,
    Genre,
    Tag,
}
