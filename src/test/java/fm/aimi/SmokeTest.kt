package fm.aimi

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun appStarts() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("Aimi", app.getString(fm.aimi.android.app.R.string.app_name))
        assertEquals(androidx.compose.ui.R.string.close_drawer, androidx.compose.ui.R.string.close_drawer)
    }
}
