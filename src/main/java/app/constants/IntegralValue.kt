package app.constants

/** The base of the integral constants (ByteValue, CharValue), as their declarations call it. */
abstract class IntegralValue<out T : Any?>(value: T) : ConstantValue<T>(value)
