/*
 * Serializable pair of theme counts, written to JSON under their property names.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonLocalThemeCountMessage(
    val themeCount: Long,
    val downloadedThemeCount: Long,
)
