package app.constants

/**
 * typeProvider runs on every type call with module as receiver. The list of elements never affects
 * the type.
 */
open class ArrayValue(
    value: List<ConstantValue<*>>,
    private val typeProvider: aa.x_2.() -> Pa.w_2,
) : ConstantValue<List<ConstantValue<*>>>(value) {

    final override fun type(module: aa.x_2): Pa.w_2 {
        val arrayType = typeProvider(module)

        return arrayType.apply {
            // These checks are evaluated only; the type is returned unchanged.
            if (
                !X9.h_2.y(this) &&
                (e0().r()?.let { X9.h_2.r(it) } == null) &&

                !X9.h_2.B(this, X9.m_2.V.i()) &&
                !X9.h_2.B(this, X9.m_2.W.i()) &&
                !X9.h_2.B(this, X9.m_2.X.i())
            ) {
                X9.h_2.B(this, X9.m_2.Y.i())
            }
        }
    }
}
