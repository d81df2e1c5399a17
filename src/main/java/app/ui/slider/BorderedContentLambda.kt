/*
 * Renders GradientTrack for the v0_2 state it receives, using the stored track color, color and
 * width. Both variant branches run identical code. Change bits that the caller left unset in the
 * flags are first filled in from the composer, and the result then decides between skipping and
 * drawing.
 */
package app.ui.slider

import L9.o_2
import S.v0_2
import V.n_2
import V.r_2

class BorderedContentLambda(
    val trackColor: Long,
    val color: Float,
    val width: Float,
    val variant: Int
) : o_2<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        when (variant) {
            0 -> {
                val slideRange = p1 as v0_2
                val composer = p2 as n_2
                var flags = p3 as Int
                // Works out whether the state argument changed when the caller left it open.
                if ((flags and 6) == 0) {
                    val compositionScope = if (if ((flags and 8) == 0) (composer as r_2).f(slideRange) else (composer as r_2).h(slideRange)) 4 else 2
                    flags = flags or compositionScope
                }
                // Skipping needs bits 1, 2 and 16 to read exactly 18 and composer.x() to be true;
                // then only L runs. Example: flags 16 with f returning false become 18 and may
                // skip, while f returning true gives 20, which masks to 16 and draws.
                if ((flags and 19) == 18 && (composer as r_2).x()) {
                    (composer as r_2).L()
                } else {
                    // Only bits 2, 4 and 8 of flags pass through (mask 14), and 8 is always added.
                    GradientTrack(
                        slideRange,
                        trackColor,
                        null,
                        color,
                        width,
                        composer,
                        8 or (flags and 14)
                    )
                }
            }
            else -> {
                val slideRange = p1 as v0_2
                val composer = p2 as n_2
                var flags = p3 as Int
                if ((flags and 6) == 0) {
                    val whiteFade = if (if ((flags and 8) == 0) (composer as r_2).f(slideRange) else (composer as r_2).h(slideRange)) 4 else 2
                    flags = flags or whiteFade
                }
                if ((flags and 19) == 18 && (composer as r_2).x()) {
                    (composer as r_2).L()
                } else {
                    GradientTrack(
                        slideRange,
                        trackColor,
                        null,
                        color,
                        width,
                        composer,
                        8 or (flags and 14)
                    )
                }
            }
        }
        return Unit
    }
}
