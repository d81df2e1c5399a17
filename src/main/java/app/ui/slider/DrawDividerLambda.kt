/*
 * Every point shares the second coordinate n0.c_2.e(drawScope.Y()). The full width comes from
 * drawScope.d(), both stroke widths pass through drawScope.G, and the fraction is read from
 * drawStyle.y.j().
 */
package app.ui.slider

import S.v0_2
import app.support.ComposeHelpers
import q0.d_2

/**
 * Draws a line across the full width, then a second line from the start edge up to the
 * state's current fraction; the start edge follows the layout direction.
 */
class DrawDividerLambda(
    val colorStart: Long,
    val strokeWidthStart: Float,
    val drawStyle: v0_2,
    val colorEnd: Long,
    val strokeWidthEnd: Float
) : L9.k_2<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val drawScope = p1 as d_2
        val isRtl = drawScope.layoutDirection == a1.k_2.Rtl
        val start = ComposeHelpers.packFloats(0.0f, n0.c_2.e(drawScope.Y()))
        val end = ComposeHelpers.packFloats(
            n0.f_2.e(drawScope.d()),
            n0.c_2.e(drawScope.Y())
        )
        val startPos = if (isRtl) end else start
        val endPos = if (isRtl) start else end
        val strokeWidth = drawScope.G(strokeWidthStart)
        d_2.n(drawScope, colorStart, startPos, endPos, strokeWidth)
        // In RTL totalDistance is negative, so the progress point moves in from the right edge.
        // Example: width 200 and fraction 0.25 give dotX 150 in RTL and 50 otherwise.
        val totalDistance = (n0.c_2.d(endPos) - n0.c_2.d(startPos))
        val dotX = n0.c_2.d(startPos) + (drawStyle.y.j() * totalDistance)
        val startIndicatorPos = ComposeHelpers.packFloats(
            dotX,
            n0.c_2.e(drawScope.Y())
        )
        // Multiplying by 0.0f keeps this point at startPos's x.
        val endIndicatorPos = ComposeHelpers.packFloats(
            n0.c_2.d(startPos) + ((n0.c_2.d(endPos) - n0.c_2.d(startPos)) * 0.0f),
            n0.c_2.e(drawScope.Y())
        )
        val stopSize2 = drawScope.G(strokeWidthEnd)
        d_2.n(drawScope, colorEnd, endIndicatorPos, startIndicatorPos, stopSize2)
        return Unit
    }
}
