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
import app.preferences.GraphQLEndpointSetting
import app.preferences.PostgrestEndpointSetting
import app.preferences.PreferenceDataStore
import backend.BackendServer
import fm.aimi.android.app.AimiApp
import fm.aimi.android.app.media.PlaybackService
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The host's part of an app start: answers the media client's binding to the playback service, as
 * the system does on a device. The app binds while it starts; the system answers once the app's
 * main thread is free, creating the service for the binding (BIND_AUTO_CREATE). So does this
 * binder: the first look at it creates the service (injected from the app's component).
 */
object AppStart {
    /** Where the backend stand-in serves on this machine; the endpoint settings' defaults name outside servers. */
    const val GRAPHQL_ENDPOINT = "http://127.0.0.1:${BackendServer.DEFAULT_PORT}${BackendServer.GRAPHQL_PATH}"
    private const val POSTGREST_ENDPOINT = "http://127.0.0.1:${BackendServer.DEFAULT_PORT}"

    private var app: Application? = null
    private var service: ServiceController<PlaybackService>? = null
    private var binder: IBinder? = null

    private fun bound(): IBinder {
        startPlaybackService(app!!)
        return binder!!
    }

    private object ServiceBinding : Binder() {
        override fun queryLocalInterface(descriptor: String): IInterface? = bound().queryLocalInterface(descriptor)

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
            bound().transact(code, data, reply, flags)
    }

    fun answerServiceBinding(app: Application) {
        this.app = app
        service = null
        binder = null
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), ServiceBinding)
    }

    /** Points the app's endpoint settings at this machine (their stored values override the defaults). */
    fun pointEndpointsHere(app: Application) = runBlocking {
        PreferenceDataStore(this, app).run {
            write(GraphQLEndpointSetting.DEFAULT, GRAPHQL_ENDPOINT)
            write(PostgrestEndpointSetting.DEFAULT, POSTGREST_ENDPOINT)
        }
    }

    /** The manifest's application, as Robolectric created it (through [fm.aimi.android.app.TestAimiApp]). */
    fun start(): AimiApp = ApplicationProvider.getApplicationContext()

    /** The playback service, created now unless a binding created it already. */
    fun startPlaybackService(app: Application): ServiceController<PlaybackService> = service
        ?: Robolectric.buildService(PlaybackService::class.java).also {
            service = it
            // onCreate as ServiceController.create() calls it, without its run of the main looper's
            // queue (which would answer the pending binding from inside this one)
            it.get().onCreate()
            val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(ComponentName(app, PlaybackService::class.java))
            binder = it.get().onBind(intent)
        }
}
