package app.ui.buttons

import W8.TrackingListener
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import com.launchdarkly.sdk.android.G_2

/** The tracking listener of the composition; without a provider, taps are not tracked. */
val LocalTrackingListener = staticCompositionLocalOf<TrackingListener> { NoOpTrackingListener() }

/** The tracking listener tracked clickables report to. */
@Composable
@ReadOnlyComposable
fun G_2.n(): TrackingListener = LocalTrackingListener.current
