/*
 * Draws a ColorDot using the stored style holder and color, inside a modifier that J_2.c builds
 * from CompactSize and DefaultSize. Both variant branches run the same code.
 */
package app.ui.slider

import L9.o_2
import R9.J_2
import S.v0_2
import V.n_2
import V.r_2

class ContentLambda(
    val styleHolder: A.k_2,
    val color: Long,
    val variant: Int
) : o_2<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        when (variant) {
            0 -> {
                val stopValue = p1 as v0_2
                val composer = p2 as n_2
                var i = p3 as Int
                // Skips the content when nothing changed and the composer allows skipping.
                if ((i and 17) == 16 && (composer as r_2).x()) {
                    (composer as r_2).L()
                } else {
                    val modifier = J_2.c(CompactSize, DefaultSize)
                    // The flags given to ColorDot are a fixed 3072 and take nothing from i.
                    ColorDot(
                        styleHolder,
                        null,
                        color,
                        modifier,
                        composer,
                        3072
                    )
                }
            }
            else -> {
                val stopValue = p1 as v0_2
                val composer = p2 as n_2
                var i = p3 as Int
                if ((i and 17) == 16 && (composer as r_2).x()) {
                    (composer as r_2).L()
                } else {
                    val modifier = J_2.c(CompactSize, DefaultSize)
                    ColorDot(
                        styleHolder,
                        null,
                        color,
                        modifier,
                        composer,
                        3072
                    )
                }
            }
        }
        return Unit
    }
}
