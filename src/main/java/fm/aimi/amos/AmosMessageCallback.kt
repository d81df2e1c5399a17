/*
 * Declares the single-method hook that receives string messages from native code.
 */
package fm.aimi.amos

interface AmosMessageCallback {
    fun onMessage(message: String)
}
