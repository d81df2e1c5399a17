/*
 * Holds the arrow direction for the header's back button, Default when not given.
 */
package app.license.ui

import app.ui.buttons.ArrowDirection

data class HeaderBackButtonModel(
    val direction: ArrowDirection = ArrowDirection.Default
)
