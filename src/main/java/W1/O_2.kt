package W1

import android.os.Bundle
import androidx.media3.common.PlaybackException

/**
 * media3's PlaybackException under the short name its callers use, with the constructor that takes
 * the error's timestamp (protected in PlaybackException itself).
 */
class O_2(
    message: String?,
    cause: Throwable?,
    errorCode: Int,
    extras: Bundle,
    timestampMs: Long
) : PlaybackException(message, cause, errorCode, extras, timestampMs)
