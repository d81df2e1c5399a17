package app.helpers

import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.VerticalAnchorable

/** Small layout helpers of the app's screens. */
object AppUtils {
    /** Links [anchor] of a child to [target] (of the parent or another child). */
    fun addAnchor(anchor: VerticalAnchorable, target: ConstraintLayoutBaseScope.VerticalAnchor) {
        anchor.linkTo(target)
    }
}
