package app.constants

class ClassLiteralValue : ConstantValue<Any?> {
    constructor(value: ba.b_2) : super(value)

    constructor(value: Any?) : super(value)

    /**
     * Requires value to be a ba.b_2, whichever constructor was used.
     */
    override fun type(module: aa.x_2): Pa.w_2 = (value as ba.b_2).b()
}
