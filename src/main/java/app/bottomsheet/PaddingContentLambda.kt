/*
 * Wraps a padded content lambda so it runs as a composable; AppScaffold passes kind 1, which takes
 * the else branch.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

class PaddingContentLambda(
    private val content: @Composable (PaddingValues) -> Unit,
    private val kind: Int
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Every kind renders the content the same way.
        when (kind) {
            0 -> content(paddingValues)

            else -> content(paddingValues)
        }
    }
}
