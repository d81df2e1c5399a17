/*
 * Lets the platform RGB color-space constructor, which takes DoubleUnaryOperator, call Compose
 * transfer functions. The color-space conversion creates one adapter for the OETF and one for the
 * EOTF, each tagged with a constant below.
 */
package graphics

import java.util.function.DoubleUnaryOperator

// Exposes a Kotlin transfer function as a java.util.function.DoubleUnaryOperator.
internal class DoubleUnaryAdapter(
    private val function: Function1<Double, Double>,
    private val kind: Int
) : DoubleUnaryOperator {
    override fun applyAsDouble(operand: Double): Double {
        return when (kind) {
            KIND_OETF -> function(operand)
            else -> function(operand)
        }
    }
}

/**
 * Tags passed by the color-space conversion: KIND_OETF marks the encoding function and KIND_EOTF
 * marks the decoding function.
 */
internal const val KIND_OETF = 0
internal const val KIND_EOTF = 1
