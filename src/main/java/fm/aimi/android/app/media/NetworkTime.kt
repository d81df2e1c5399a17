package fm.aimi.android.app.media

import app.network.monitor.NetworkMonitor2
import kotlin.time.Duration

/**
 * The time the device has been offline, which the licence check holds against the offline time a
 * licence allows; null while online.
 */
fun NetworkMonitor2.fetchTime(): Duration? = getOfflineDurationFlow().value
