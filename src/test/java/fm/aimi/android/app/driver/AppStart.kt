package fm.aimi.android.app.driver

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import fm.aimi.android.app.AimiApp
import fm.aimi.android.app.media.PlaybackService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The host's part of an app start: answers the media client's binding to the playback service, as
 * the system does on a device. The app binds while it starts, before the service can be created
 * (it is injected from the app's component), so the answer is a binder that reaches the service
 * once [startPlaybackService] has created it; until then the binding stays unanswered.
 */
object AppStart {
    private var service: IBinder? = null

    private object ServiceBinding : Binder() {
        override fun queryLocalInterface(descriptor: String): IInterface? = service?.queryLocalInterface(descriptor)

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
            service?.transact(code, data, reply, flags) ?: false
    }

    fun answerServiceBinding(app: Application) {
        service = null
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), ServiceBinding)
    }

    /** The manifest's application, as Robolectric created it (through [fm.aimi.android.app.TestAimiApp]). */
    fun start(): AimiApp = ApplicationProvider.getApplicationContext()

    /** Creates the playback service (injected from the app's component); bindings reach it from now on. */
    fun startPlaybackService(app: Application): ServiceController<PlaybackService> {
        val component = ComponentName(app, PlaybackService::class.java)
        return Robolectric.buildService(PlaybackService::class.java).create().also {
            service = it.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component))
        }
    }
}
