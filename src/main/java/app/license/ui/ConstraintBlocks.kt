package app.license.ui

import androidx.constraintlayout.compose.ConstrainScope
import app.helpers.AppUtils

/**
 * Constraint blocks for the header: [CENTER] links start and end to the parent,
 * [CENTER_HORIZONTAL] only the start, [CENTER_VERTICAL] only the end.
 */
class ConstraintBlocks(
    private val kind: Int,
) : (ConstrainScope) -> Unit {

    /**
     * Shared instances; each block holds only its kind, so one instance serves every call.
     */
    companion object {
        val CENTER = ConstraintBlocks(0)
        val CENTER_HORIZONTAL = ConstraintBlocks(1)
        val CENTER_VERTICAL = ConstraintBlocks(2)
    }

    /**
     * Passed to constrainAs and run with the child's scope.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        // Any kind other than 0 or 1 falls through to the end-only branch.
        when (kind) {
            0 -> {
                AppUtils.addAnchor(constrainScope.start, constrainScope.parent.start)
                AppUtils.addAnchor(constrainScope.end, constrainScope.parent.end)
            }
            1 -> AppUtils.addAnchor(constrainScope.start, constrainScope.parent.start)
            else -> AppUtils.addAnchor(constrainScope.end, constrainScope.parent.end)
        }
    }
}
