/*
 * Pairs a view with its window and builds an insets controller only when the window is non-null.
 */
package app.window

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat as InsetsController

class ViewWindowHolder(val view: View, val window: Window?) {
    val windowCallbacks: InsetsController? = window?.let {
        InsetsController(it, view)
    }
}
