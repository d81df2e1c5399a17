package app.constants

class PrimitiveValue : ConstantValue<Any?> {

    private val kind: Int

    /**
     * A value passed statically as Any?, not as Double or Float, is typed BOOLEAN.
     */
    constructor(value: Any?) : super(value) {
        kind = BOOLEAN
    }

    constructor(value: Double) : super(value) {
        kind = DOUBLE
    }

    constructor(value: Float) : super(value) {
        kind = FLOAT
    }

    override fun type(module: aa.x_2): Pa.w_2 = when (kind) {
        BOOLEAN -> module.p().s(X9.j.BOOLEAN)
        DOUBLE -> module.p().s(X9.j.DOUBLE)
        else -> module.p().s(X9.j.FLOAT)
    }

    override fun toString(): String = when (kind) {
        DOUBLE -> "${(value as Number).toDouble()}.toDouble()"
        FLOAT -> "${(value as Number).toFloat()}.toFloat()"
        else -> super.toString()
    }

    private companion object {
        private const val BOOLEAN = 0
        private const val DOUBLE = 1
        private const val FLOAT = 2
    }
}
