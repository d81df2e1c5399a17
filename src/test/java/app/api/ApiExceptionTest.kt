package app.api

import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiExceptionTest {
    @Test
    fun messageJoinsStatusCodeAndMessage() {
        assertEquals("7: network down", ApiException(Status(7, "network down")).message)
        assertEquals("8: ", ApiStatusException(Status(8)).message)
    }
}
