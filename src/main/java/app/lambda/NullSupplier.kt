package app.lambda

// Stateless no-op supplier with one shared instance; always yields null.
internal object NullSupplier : () -> Any? {
    /**
     * The return type is Any?, so the single instance can stand wherever a nullable supplier is
     * expected.
     */
    override fun invoke(): Any? = null
}
