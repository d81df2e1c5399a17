/*
 * Implements four link setters in one class. Kinds 0 and 1 clear the left links and set leftToLeft
 * or leftToRight. Kind 2 and every other kind clear the right links and set rightToLeft or
 * rightToRight. Each branch stores a lastLink code from 1 to 4 before setting the link, then
 * returns the same constraints object, so callers can read lastLink afterwards.
 */
package app.layout.constraint

import androidx.compose.ui.unit.LayoutDirection
import core.WidgetConstraints

// Links the receiver's constraints to another reference after clearing the
// previous links on the same side; kind selects the link that is recorded.
internal class SideAnchorSetter(
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(
        receiver: Any?,
        other: Any?,
        layoutDirection: Any?,
    ): Any {
        // Any kind other than 0, 1 or 2 falls into the else branch and behaves as kind 3.
        when (kind) {
            0 -> {
                val constraints = receiver as WidgetConstraints
                val direction = layoutDirection as LayoutDirection
                ConstraintTable.clearLeft(constraints, direction)
                constraints.lastLink = 1
                constraints.leftToLeft = other
                return constraints
            }
            1 -> {
                val constraints = receiver as WidgetConstraints
                val direction = layoutDirection as LayoutDirection
                ConstraintTable.clearLeft(constraints, direction)
                constraints.lastLink = 2
                constraints.leftToRight = other
                return constraints
            }
            2 -> {
                val constraints = receiver as WidgetConstraints
                val direction = layoutDirection as LayoutDirection
                ConstraintTable.clearRight(constraints, direction)
                constraints.lastLink = 3
                constraints.rightToLeft = other
                return constraints
            }
            else -> {
                val constraints = receiver as WidgetConstraints
                val direction = layoutDirection as LayoutDirection
                ConstraintTable.clearRight(constraints, direction)
                constraints.lastLink = 4
                constraints.rightToRight = other
                return constraints
            }
        }
    }

    /**
     * Shared instances, one per kind from 0 to 3; a setter holds nothing but its kind, so one
     * instance can be reused for every call.
     */
    companion object {
        val LEFT = SideAnchorSetter(0)
        val RIGHT = SideAnchorSetter(1)
        val TOP = SideAnchorSetter(2)
        val BOTTOM = SideAnchorSetter(3)
    }
}
