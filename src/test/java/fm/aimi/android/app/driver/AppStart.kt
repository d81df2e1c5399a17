package fm.aimi.android.app.driver

import android.app.Application
import android.content.ComponentName
import androidx.test.core.app.ApplicationProvider
import fm.aimi.android.app.AimiApp
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of an app start: answers the media client's binding to the playback service with
 * the service's name, as the system does on a device, before AimiApp.onCreate makes the binding.
 */
object AppStart {
    fun answerServiceBinding(app: Application) {
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, "fm.aimi.android.app.media.PlaybackService"), null,
        )
    }

    /** The manifest's application, as Robolectric created it (through [fm.aimi.android.app.TestAimiApp]). */
    fun start(): AimiApp = ApplicationProvider.getApplicationContext()
}
