/*
 * Renders ErrorContent and the app theme in Robolectric activities and inspects them through
 * Compose's semantics tree rather than a compose test rule. The helpers locate the compose root
 * inside the decor view, idle the main looper, and flatten the semantics nodes in pre-order to
 * read texts and find click actions. composed renders without the app theme, and themed wraps
 * content in AppTheme. Under varied screen qualifiers, themed shows which dimension set and
 * headline size the theme picks.
 */
package app.ui.error

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.buttons.LocalTrackingListener
import app.ui.sizes.AppTheme
import app.ui.sizes.Dimens
import app.ui.sizes.Dimensions
import app.ui.sizes.Typography
import fm.aimi.android.app.driver.ClickRecorder
import fm.aimi.android.app.media.exceptions.MediaLibraryCachingException
import javax.security.auth.login.LoginException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ErrorContentTest {
    /**
     * Depth-first search through the view hierarchy that returns the first view acting as a
     * compose root, or null if there is none.
     */
    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) }
        }

    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        // Idling the main looper first lets pending composition and layout finish, so the
        // semantics tree reflects the current content.
        shadowOf(Looper.getMainLooper()).idle()
        // Pre-order walk: each node comes before its children, so the resulting list follows the
        // tree's order from top to bottom.
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return walk(composeRoot(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)
    }

    private fun texts(activity: ComponentActivity) =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    private fun themed(content: @Composable () -> Unit): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Wraps the content in the app's dark theme with system bars applied, so the theme's own
        // locals are provided to the content.
        activity.setContent { AppTheme.ApplySystemBars(darkTheme = true, content = content) }
        return activity
    }

    // The theme's typography names font resources the tree does not hold, so text is composed
    // under the theme locals' own defaults (dark palette, large dimensions, Material typography).
    private fun composed(content: @Composable () -> Unit): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent(content = content)
        return activity
    }

    @Test
    fun aNetworkErrorShowsItsMessageAndTheTrackedRetryButtonRetriesWithTheError() {
        val error = LoginException("offline")
        val retried = mutableListOf<Throwable>()
        val tracking = ClickRecorder()
        val activity = composed {
            CompositionLocalProvider(LocalTrackingListener provides tracking) {
                ErrorContent(isAnimating = false, isLoading = false, error = error, onRetryTapped = { retried += it }, onAnimationFinished = {})
            }
        }

        val shown = texts(activity)
        // The order follows the semantics tree: the explanatory message comes before the "No
        // network connection" label.
        assertEquals(listOf("There was a problem with the network. Please try again.", "No network connection"), shown)
        // The first clickable node in pre-order is taken to be the retry button; invoking its
        // OnClick action stands in for a tap.
        nodes(activity).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        // The click's effects are posted to the main looper, so it is idled before the callback
        // list and the tracked clicks are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Throwable>(error), retried)
        // The retry button reports its tracking name through the LocalTrackingListener provided
        // above.
        assertEquals(listOf("discover_retry"), tracking.clicks)
    }

    @Test
    fun aCachingErrorHasItsOwnMessage() {
        val caching = composed {
            // Positional arguments: not animating, not loading, the caching error, and empty retry
            // and animation callbacks.
            ErrorContent(false, false, MediaLibraryCachingException(message = "disk full"), {}, {})
        }
        assertEquals("The music library could not be stored on this device.", texts(caching).first())
    }

    @Test
    fun theThemeSizesByScreenClass() {
        var seen: Pair<Dimensions, Float>? = null
        val read: @Composable () -> Unit = {
            seen = Dimens.localDimensions.current to Typography.localTypography.current.h1.fontSize.value
        }

        // A 360dp-wide screen gets the theme's small dimension set, with medium 5 and an h1 of 23.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp")
        themed(read)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Dimens.smallDimensions, seen!!.first)
        assertEquals(5f, seen!!.first.medium)
        assertEquals(23f, seen!!.second)

        // A 411dp-wide screen gets the larger set: medium 6, aroundScreen 12, and an h1 of 25.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp")
        themed(read)
        shadowOf(Looper.getMainLooper()).idle()
        // Left-out arguments take the class's defaults: medium 6, and aroundScreen follows large.
        assertEquals(6f, seen!!.first.medium)
        assertEquals(12f, seen!!.first.aroundScreen)
        assertEquals(25f, seen!!.second)
    }
}
