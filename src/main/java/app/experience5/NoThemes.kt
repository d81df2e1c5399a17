/*
 * Theme summary with zero downloads, where removing is always off.
 */
package app.experience5

data class NoThemes(override val totalThemeCount: Long?) : ThemeSummary {

    override val isRemoveEnabled: Boolean
        get() = false

    override val downloadedThemeCount: Long?
        get() = 0L
}
