/*
 * Ignores the Element and the first Int, and returns the second Int unchanged.
 */
package app.motion

object ThirdIntFunction : (Element, Int, Int) -> Int {
    override fun invoke(p1: Element, p2: Int, p3: Int): Int {
        return p3
    }
}
