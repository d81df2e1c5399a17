/*
 * Draws the header's search icon button, which hands each tap to the caller's onClick. The object
 * only groups the composable under one name.
 */
package app.ui.actions

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** The header's action buttons. */
object TimeUnits {
    /** Opens the search screen. */
    @Composable
    fun SearchButton(onClick: () -> Unit, modifier: Modifier?) {
        // A null modifier falls back to a bare Modifier, and the tag goes last, so "header_search"
        // always applies.
        IconButton(onClick = onClick, modifier = (modifier ?: Modifier).testTag("header_search")) {
            Icon(Icons.Filled.Search, contentDescription = "search")
        }
    }
}
