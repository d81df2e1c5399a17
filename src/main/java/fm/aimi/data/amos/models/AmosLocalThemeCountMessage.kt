/*
 * Carries total and downloaded theme counts with an optional source log message.
 */
package fm.aimi.data.amos.models

data class AmosLocalThemeCountMessage(
    val themeCount: Long,
    val downloadedThemeCount: Long,
    override val source: BaseLogMessage?,
) : AmosMessage
