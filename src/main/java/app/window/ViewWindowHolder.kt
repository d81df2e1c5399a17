package app.window

import android.view.View
import android.view.Window
import insets.InsetsController

class ViewWindowHolder(val view: View, val window: Window?) {
    /**
     * This is null when there is no window, because the controller needs both.
     */
    val windowCallbacks: InsetsController? = window?.let {
        InsetsController(view, it)
    }
}
