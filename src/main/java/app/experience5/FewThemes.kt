/*
 * Has the same fields as EnoughThemes but is its own ThemeSummary type, so callers can branch on
 * the class.
 */
package app.experience5

data class FewThemes(
    override val downloadedThemeCount: Long?,
    override val totalThemeCount: Long?,
    override val isRemoveEnabled: Boolean
) : ThemeSummary {
    override fun toString(): String =
        "FewThemes(downloadedThemeCount=$downloadedThemeCount, totalThemeCount=$totalThemeCount, " +
            "removeEnabled=$isRemoveEnabled)"
}
