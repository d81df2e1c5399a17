/*
 * Hosts the Compose UI and sets up per-activity pieces: it attaches itself to the navigation
 * handler, releases the account loader's cache, initializes Fresco once per process with an OkHttp
 * fetcher, fixes the orientation and window layout, and passes incoming intents to
 * DeepLinkHandler. Deep links are handled both from the launching intent and from later intents in
 * onNewIntent. Each is handled in a coroutine tied to the activity's lifecycle.
 */
package fm.aimi.android.app

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import app.di.AppContent
import app.di.DeepLinkHandler
import app.images.AccountLoader
import app.session.BottomSheetManager
import auth.NavigationHandler
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.core.ImagePipelineConfig
import dagger.hilt.android.AndroidEntryPoint
import fm.aimi.android.app.navigation.DeepLinksManager
import fm.aimi.android.app.navigation.Navigator
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var authRepository: NavigationHandler

    @Inject
    lateinit var deepLinksManager: DeepLinksManager

    @Inject
    lateinit var sessionManager: BottomSheetManager

    @Inject
    lateinit var imagesCache: AccountLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with setActivity(null) in onDestroy, so the handler does not keep a destroyed
        // activity.
        authRepository.setActivity(this)

        imagesCache.release()

        // This runs only when the image pipeline has not been initialized yet.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(
            this, ImagePipelineConfig.newBuilder(this)
            .setNetworkFetcher(OkHttpNetworkFetcher(OkHttpClient()))
            .setResizeAndRotateEnabledForNetwork(true)
            .setDownsampleEnabled(true)
            .setDiskCacheEnabled(true)
            .build())

        // Lock to portrait unless landscape orientation is allowed
        if (!resources.getBoolean(R.bool.allow_landscape_orientation)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Let the window extend outside the screen bounds
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Runs only on a fresh start. After recreation, such as a rotation, savedInstanceState is
        // non-null, so the same link is not handled twice.
        if (savedInstanceState == null) intent?.let { intent ->
            lifecycleScope.launch {
                DeepLinkHandler(intent, this@MainActivity).handle()
            }
        }

        // Draw under status and navigation bars
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The result of AppContent(this) is called inside the composition as the root content.
        setContent {
            AppContent(this)()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        imagesCache.release()
        authRepository.setActivity(null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Each intent delivered to the existing activity is handled without the fresh-start check
        // used in onCreate.
        lifecycleScope.launch {
            DeepLinkHandler(intent, this@MainActivity).handle()
        }
    }
}
