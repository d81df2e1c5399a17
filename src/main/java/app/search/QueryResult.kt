package app.search

import app.model2.Experience

/** What a search [query] found: the index tokens its words matched and the experiences, best first. */
data class QueryResult(
    val query: String,
    val tokens: List<Any>,
    val experiences: List<Experience>,
)
