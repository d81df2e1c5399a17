package scripts

import android.content.Context
import app.amos.context.AppContext

/** The context the engine owner copies its bundled script modules with (DI provides it). */
class ScriptModuleManager(context: Context) : AppContext(context)
