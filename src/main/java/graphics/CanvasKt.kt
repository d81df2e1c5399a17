/*
 * The visibility suppression lets this file read the platform canvas held inside Compose's
 * AndroidCanvas. sharedCanvas is a single process-wide Canvas instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package graphics

import android.graphics.Canvas
import androidx.compose.ui.graphics.AndroidCanvas
import androidx.compose.ui.graphics.Canvas as ComposeCanvas

@JvmField
val sharedCanvas: Canvas = Canvas()

fun ComposeCanvas.asNativeCanvas() : Canvas {
    // Throws ClassCastException for any Compose canvas that is not an AndroidCanvas.
    return (this as AndroidCanvas).internalCanvas
}
