/*
 * Holds the footer item to show, if any, and whether a gradient is drawn.
 */
package app.license.ui

data class FooterModel(
    val footerItem: FooterItem? = null,
    val showGradient: Boolean = false
)
