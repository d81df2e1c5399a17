/*
 * Checks that encoding a raw recording to M4A gives null, not a file, when the source recording
 * does not exist.
 */
package app.player.ui2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordingExportTest {
    private val dir = ApplicationProvider.getApplicationContext<Context>().filesDir

    @Test
    fun missingRecordingGivesNoFile() {
        // One directory serves as both the source's folder and the output folder, and nothing is
        // created in it first.
        assertNull(runBlocking { dir.resolve("absent.pcm").encodeAudioToM4a(dir) })
    }
}
