/*
 * Wraps a context-menu state, action callback, modifier and content composable into a composable
 * function object whose invocation hands all four to G_2.a.
 */
package app.contextmenu

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.launchdarkly.sdk.android.G_2

class ContextMenuContentLambda(
    private val state: ContextMenuState,
    private val callback: ActionCallback,
    private val modifier: Modifier,
    val ifFalse: @Composable () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        G_2.a(state = state, onOpenModal = callback, modifier = modifier, content = ifFalse)
    }
}
