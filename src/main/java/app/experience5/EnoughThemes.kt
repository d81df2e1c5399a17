/*
 * Theme summary whose counts may be null; toString prints the remove flag under the shorter name
 * removeEnabled.
 */
package app.experience5

data class EnoughThemes(
    override val downloadedThemeCount: Long?,
    override val totalThemeCount: Long?,
    override val isRemoveEnabled: Boolean
) : ThemeSummary {
    override fun toString(): String =
        "EnoughThemes(downloadedThemeCount=$downloadedThemeCount, totalThemeCount=$totalThemeCount, " +
            "removeEnabled=$isRemoveEnabled)"
}
