package fm.aimi.android.app

import fm.aimi.android.app.driver.AppStart

/**
 * Robolectric creates this in place of the manifest's AimiApp (a `Test` + name class in the
 * application's package): the host points the endpoint settings at this machine and answers the
 * playback-service binding first, then AimiApp starts.
 */
class TestAimiApp : AimiApp() {
    override fun onCreate() {
        AppStart.pointEndpointsHere(this)
        AppStart.answerServiceBinding(this)
        super.onCreate()
    }
}
