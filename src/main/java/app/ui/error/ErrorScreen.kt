/*
 * Renders an error screen as a full-width column that shows a loading indicator while loading, or
 * otherwise a localized message and a retry control for the given error, followed by a centered
 * Lottie animation. The message text is chosen from the error's type, and unrecognized types fall
 * back to the network-problem text. Playback is governed by isAnimating, and onAnimationFinished
 * is notified once progress reaches its end.
 */
package app.ui.error

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import app.logging.Logging
import app.ui.buttons.ButtonType
import app.ui.loading.LoadingIndicator
import app.ui.sizes.ThemeDimensions
import app.ui.text.BodyText
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.facebook.imagepipeline.nativecode.b_2
import fm.aimi.android.R
import fm.aimi.android.app.media.exceptions.MediaLibraryCachingException
import fm.aimi.android.app.navigation.Route
import javax.security.auth.login.LoginException

@Composable
internal fun ErrorContent(
    isAnimating: Boolean,
    isLoading: Boolean,
    error: Throwable?,
    onRetryTapped: (Throwable) -> Unit,
    onAnimationFinished: () -> Unit) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeDimensions.colors.background)
            .padding(ThemeDimensions.current.screenPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Pushes the loading indicator or error message to the bottom
        Spacer(modifier = Modifier.weight(1f))
        // Loading takes precedence over an error; with neither, the column holds only the spacer.
        if (isLoading) {
            LoadingIndicator()
        } else if (error != null) {
            // Login failures also map to the network-problem text, so only the caching exception
            // gets its own message.
            val errorMessage: String = when(error) {
                is LoginException -> {
                    context.getString(R.string.st_error_network_problem)
                }
                is MediaLibraryCachingException  -> {
                    context.getString(R.string.st_error_caching_media_library)
                }
                else -> {
                    // Unexpected error type gets reported
                    Logging.reporter.B()

                    context.getString(R.string.st_error_network_problem)
                }
            }
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                BodyText(
                    modifier = Modifier.padding(
                        bottom = ThemeDimensions.current.spacing
                    ),
                    text = errorMessage,
                    color = ThemeDimensions.colors.text,
                    textAlign = TextAlign.Center
                )
                // Built from the discover route string plus a fixed suffix, and passed along with
                // the text-only button type.
                val retyrRoute = Route.Discover.route + "_retry"
                // The lambda captures the non-null error, so onRetryTapped receives the same
                // exception that produced this message.
                b_2.l(null, ButtonType.TextOnly, retyrRoute, { onRetryTapped(error) }) { ErrorSnackbar() }
            }

        }
    }
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_animation))
        // Advances at triple speed, and only while isAnimating is true; progress runs from 0 to 1.
        val progress by animateLottieCompositionAsState(
            composition,
            isPlaying = isAnimating,
            speed = 3f
        )
        // Evaluated during composition, so the callback runs whenever a recomposition sees
        // progress at its end value of 1.
        if (progress == 1f) {
            onAnimationFinished()
        }
        LottieAnimation(
            composition = composition,
            progress = { if (error == null) progress else 1f },
            modifier = Modifier
                .fillMaxWidth(0.3f))
    }
}
