/*
 * Builds the app's root composable. Inside AppTheme.ApplySystemBars it creates a navigation
 * controller and provides a TelemetryViewModel as the tracking listener. It then shows
 * NavigationHost with that controller and the activity's navigator and session manager.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.hilt.navigation.compose.hiltViewModel
import app.experience2.TelemetryViewModel
import app.ui.buttons.LocalTrackingListener
import androidx.navigation.compose.rememberNavController
import app.ui.sizes.AppTheme
import fm.aimi.android.app.MainActivity
import fm.aimi.android.app.navigation.NavigationHost

class AppContent(
    private val activity: MainActivity
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppTheme.ApplySystemBars(true) {
             // rememberNavController keeps the same controller across recompositions, so the back
             // stack survives redraws.
             val navController = rememberNavController()

             // Tracked buttons report to the telemetry view model.
             CompositionLocalProvider(LocalTrackingListener provides hiltViewModel<TelemetryViewModel>()) {
                 NavigationHost(
                     navController,
                     activity.navigator,
                     activity.sessionManager
                 )
             }
        }
    }
}
