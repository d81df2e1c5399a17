package app.experience5

/**
 * How many of an experience's themes are on the device. [availableCount] are downloaded of
 * [requiredCount]; [isReady] tells whether the downloads can be removed.
 */
sealed interface ThemeSummary {
    val downloadedThemeCount: Long?
    val totalThemeCount: Long?
    val isRemoveEnabled: Boolean

    val availableCount: Long? get() = downloadedThemeCount
    val requiredCount: Long? get() = totalThemeCount
    val isReady: Boolean get() = isRemoveEnabled
}

/**
 * The summary for [totalThemeCount] themes of which [downloadedThemeCount] are downloaded: none
 * downloaded gives [NoThemes], all of them [EnoughThemes], some [FewThemes]. Removal is offered
 * once anything is downloaded.
 */
fun ThemeSummary(totalThemeCount: Long, downloadedThemeCount: Long): ThemeSummary =
    when {
        downloadedThemeCount <= 0L -> NoThemes(totalThemeCount)
        downloadedThemeCount >= totalThemeCount -> EnoughThemes(downloadedThemeCount, totalThemeCount, true)
        else -> FewThemes(downloadedThemeCount, totalThemeCount, true)
    }
