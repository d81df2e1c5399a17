package app.support.session

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Browser options for the login page: picks the browser package that will open it, or null when
 * no installed app can open a web page.
 */
class PackageManagerWrapper(private val browserSelector: BrowserSelector) {

    fun preferredPackage(packageManager: PackageManager): String? = browserSelector.select(packageManager)

    class BrowserSelector {
        fun select(packageManager: PackageManager): String? {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://"))
                .addCategory(Intent.CATEGORY_BROWSABLE)
            val default = packageManager.resolveActivity(intent, 0)?.activityInfo?.packageName
            if (default != null && default != "android") return default
            return packageManager.queryIntentActivities(intent, 0).firstOrNull()?.activityInfo?.packageName
        }
    }

    class Builder {
        val browserSelector = BrowserSelector()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
