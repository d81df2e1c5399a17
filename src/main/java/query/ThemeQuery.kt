package query

/** What one theme (experience) is loaded by: its id or its lookup key. */
sealed interface ThemeQuery

data class ThemeIdQuery(val id: Long) : ThemeQuery

data class ThemeKeyQuery(val key: String) : ThemeQuery
