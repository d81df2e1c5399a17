/*
 * Reads the current function from contentState on each call and invokes it with a fixed layout
 * value, the given composer and 0; scope and changed are ignored.
 */
package app.actions

import V.Y_2

/** Draws the content held in [contentState] inside an animated visibility block. */
class AnimatedVisibilityContent(
    private val kind: Int,
    private val contentState: Y_2<Function3<Any?, Any?, Any?, Any?>>,
) : Function3<u.r_2, V.n_2, Int, Unit> {
    override fun invoke(scope: u.r_2, composer: V.n_2, changed: Int) {
        // Both branches are identical, so kind does not change the result.
        when (kind) {
            0 -> {
                val content = contentState.value
                content.invoke(androidx.compose.foundation.layout.b_2.a, composer, 0)
            }

            else -> {
                val content = contentState.value
                content.invoke(androidx.compose.foundation.layout.b_2.a, composer, 0)
            }
        }
    }
}
