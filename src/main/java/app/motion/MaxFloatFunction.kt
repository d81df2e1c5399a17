/*
 * Ignores the Element it is given and always returns Float.MAX_VALUE.
 */
package app.motion

object MaxFloatFunction : (Element) -> Float {
    override fun invoke(p: Element): Float {
        return Float.MAX_VALUE
    }
}
