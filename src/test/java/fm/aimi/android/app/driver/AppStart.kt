package fm.aimi.android.app.driver

import android.content.ComponentName
import androidx.test.core.app.ApplicationProvider
import fm.aimi.android.app.AimiApp
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of an app start: creates the application (AimiApp.onCreate runs) and answers the
 * media client's binding to the playback service with the service's name, as the system does on a
 * device, before the main looper runs the binding's callback.
 */
object AppStart {
    fun start(): AimiApp {
        val app: AimiApp = ApplicationProvider.getApplicationContext()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, "fm.aimi.android.app.media.PlaybackService"), null,
        )
        return app
    }
}
