/*
 * Resolves the two anchor indexes against the layout direction, picks a setter from
 * ConstraintTable by those indexes, and runs it to link the reference's constraints to the side's
 * id. It then reads lastLink on the returned constraints to choose which margin field gets
 * startOffset and which gone-margin field gets endOffset. Both offsets are converted to pixels
 * through the constraints' density. The margin steps read lastLink only after the setter call, so
 * they act on whatever link code that call left.
 */
package app.layout.constraint

import androidx.compose.ui.unit.LayoutDirection
import core.WidgetConstraints
import enums.EnumOrdinals
import layout.MapBuilder

// Links one anchor of a reference to another anchor for the current state,
// then applies the stored margin and gone margin to the link that was made.
internal class OffsetApplier(
    private val reference: MapBuilder,
    private val side: MeasurementStore,
    private val startOffset: Float,
    private val endOffset: Float,
) : (Any?) -> Any {
    /**
     * Runs as a lambda over a state that must be a ConstraintState; any other type makes the cast
     * throw ClassCastException.
     */
    override fun invoke(state: Any?): Any {
        val constraintState = state as ConstraintState
        val layoutDirection = constraintState.layoutDirection
        // Negative indexes are resolved against the layout direction.
        var referenceIndex = reference.index
        // Example: index -1 becomes 1 in Ltr and 0 in Rtl, and -2 becomes 0 in Ltr and 1 in Rtl;
        // non-negative indexes are used as given.
        if (referenceIndex < 0) {
            referenceIndex =
                if (layoutDirection ==
                    LayoutDirection.Ltr
                ) {
                    referenceIndex + 2
                } else {
                    -referenceIndex - 1
                }
        }
        var sideIndex = side.index
        // The side index is resolved the same way, so both table coordinates follow one direction.
        if (sideIndex < 0) {
            sideIndex =
                if (layoutDirection ==
                    LayoutDirection.Ltr
                ) {
                    sideIndex + 2
                } else {
                    -sideIndex - 1
                }
        }
        // The reference id is cast to Int?, so any other non-null type throws here.
        val constraintReference = constraintState.constraints(reference.id as Int?)
        // An index outside the table's rows or columns throws here, before any link is made.
        val setter = ConstraintTable.setters[referenceIndex][sideIndex]
        val layoutDirection2 = constraintState.layoutDirection

        val constraints = setter.invoke(constraintReference, side.id, layoutDirection2) as WidgetConstraints
        val startMargin = constraints.state.density.toPixels(startOffset)

        // A link code of 0 applies the value to every side.
        val firstLink = constraints.lastLink
        if (firstLink == 0) {
            constraints.marginLeft = startMargin
            constraints.marginRight = startMargin
            constraints.marginStart = startMargin
            constraints.marginEnd = startMargin
            constraints.marginTop = startMargin
            constraints.marginBottom = startMargin
        } else {
            // Ordinals outside the listed branches, such as 15 or 16, leave every margin
            // unchanged.
            when (EnumOrdinals.ordinal(firstLink)) {
                0, 1 -> constraints.marginLeft = startMargin
                2, 3 -> constraints.marginRight = startMargin
                4, 5 -> constraints.marginStart = startMargin
                6, 7 -> constraints.marginEnd = startMargin
                8, 9 -> constraints.marginTop = startMargin
                10, 11 -> constraints.marginBottom = startMargin
                12, 13, 14 -> constraints.marginBaseline = startMargin
                17 -> constraints.circularMargin = startMargin
            }
        }

        val endMargin = constraints.state.density.toPixels(endOffset)

        // Gone margins follow the same ordinal groups, except that ordinal 17 sets nothing.
        val secondLink = constraints.lastLink
        if (secondLink == 0) {
            constraints.goneMarginLeft = endMargin
            constraints.goneMarginRight = endMargin
            constraints.goneMarginStart = endMargin
            constraints.goneMarginEnd = endMargin
            constraints.goneMarginTop = endMargin
            constraints.goneMarginBottom = endMargin
        } else {
            when (EnumOrdinals.ordinal(secondLink)) {
                0, 1 -> constraints.goneMarginLeft = endMargin
                2, 3 -> constraints.goneMarginRight = endMargin
                4, 5 -> constraints.goneMarginStart = endMargin
                6, 7 -> constraints.goneMarginEnd = endMargin
                8, 9 -> constraints.goneMarginTop = endMargin
                10, 11 -> constraints.goneMarginBottom = endMargin
                12, 13, 14 -> constraints.goneMarginBaseline = endMargin
            }
        }
        // Unit is returned only to satisfy the (Any?) -> Any signature.
        return Unit
    }
}
