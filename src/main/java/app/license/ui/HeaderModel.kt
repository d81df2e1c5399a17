/*
 * Describes the header: optional back button and title; settings shown, search hidden by default.
 */
package app.license.ui

data class HeaderModel(
    val backButton: HeaderBackButtonModel? = null,
    val headerTitle: HeaderTitle? = null,
    val shouldShowSettings: Boolean = true,
    val shouldShowSearch: Boolean = false
)
