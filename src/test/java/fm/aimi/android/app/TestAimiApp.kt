package fm.aimi.android.app

import fm.aimi.android.app.driver.AppStart

/**
 * Robolectric creates this in place of the manifest's AimiApp (a `Test` + name class in the
 * application's package): the host answers the playback-service binding first, then AimiApp starts.
 */
class TestAimiApp : AimiApp() {
    override fun onCreate() {
        AppStart.answerServiceBinding(this)
        super.onCreate()
    }
}
