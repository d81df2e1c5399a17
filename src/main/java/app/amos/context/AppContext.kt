package app.amos.context

import android.content.Context

/** Holds the application context for code that reads the app's assets and files. */
open class AppContext(val context: Context)
