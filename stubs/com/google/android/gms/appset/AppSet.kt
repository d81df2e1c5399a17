// Stand-in for Google Play services' app set id (com.google.android.gms:play-services-appset),
// which needs the Play services app on the device. The id is a random UUID made once per app
// install and kept in the app's shared preferences, with the app's own scope.
package com.google.android.gms.appset

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class AppSetIdInfo(val id: String, val scope: Int) {
    companion object {
        const val SCOPE_APP = 1
    }
}

class AppSetIdClient internal constructor(private val context: Context) {
    val appSetIdInfo: Task<AppSetIdInfo>
        get() {
            val prefs = context.getSharedPreferences("com.google.android.gms.appset", Context.MODE_PRIVATE)
            val id = prefs.getString("app_set_id", null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString("app_set_id", it).apply() }
            return Tasks.forResult(AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP))
        }
}

object AppSet {
    @JvmStatic
    fun getClient(context: Context) = AppSetIdClient(context.applicationContext)
}
