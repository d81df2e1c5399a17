package app.constants

class ByteValue(value: Byte) :
    IntegralValue<Byte>(value) {

    override fun type(module: aa.x_2): Pa.w_2 = module.p().s(X9.j.BYTE)

    /**
     * Prints widened to Int, so -3 prints as -3.toByte().
     */
    override fun toString(): String = "${value.toInt()}.toByte()"
}
