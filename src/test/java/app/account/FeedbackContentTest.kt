/*
 * Composes the feedback form on its own in a bare activity and operates it through the Compose
 * semantics tree. nodes idles the main looper and flattens the tree found under the window's decor
 * view, and tap runs a node's click action directly. The test rates four questions, types a
 * comment, submits, and then checks the support e-mail intent and the cleared comment.
 */
package app.account

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import auth.SignInSteps
import fm.aimi.android.persistence.openAppDatabase
import network.SignInService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackContentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Searches the view hierarchy depth first for the first view that is a Compose root, and
     * returns null when there is none.
     */
    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) }
        }

    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        // Idling first lets pending recomposition land, so the list reflects the last action.
        shadowOf(Looper.getMainLooper()).idle()
        // Pre-order: each node comes before its children, so the list follows tree order, which
        // the rating lookup relies on.
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return walk(composeRoot(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)
    }

    private fun SemanticsNode.tap() {
        // Invokes the click action itself rather than sending a touch, then idles so its effects
        // apply.
        config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theFeedbackFormIsSentAsAnEmailToSupport() {
        SignInService.register("fay@aimi.example", "pw", "uid-fay")
        val auth = SignInSteps.authManager(app)
        SignInSteps.signIn(app, auth, "fay@aimi.example", "pw")
        val apollo = AccountSteps.apollo()
        val database = openAppDatabase()
        val viewModel = AccountSteps.viewModel(app, auth, database, apollo)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Each rating pick takes the question-th node with that star description; for example, the
        // second pick, 4 stars, taps the second node described as 4 stars.
        activity.setContent { FeedbackContent(textOnly = false, onResult = {}, viewModel = viewModel, context = activity) }

        // Rate the four questions 5, 4, 3 and 2 stars.
        listOf(5, 4, 3, 2).forEachIndexed { question, stars ->
            nodes(activity).filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("$stars stars") }[question].tap()
        }
        // The comment field is the node that accepts SetText and shows the placeholder Your
        // comment.
        val comment = nodes(activity).first {
            it.config.getOrNull(SemanticsActions.SetText) != null &&
                it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text -> text.text == "Your comment" }
        }
        comment.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Loving the focus mixes"))
        nodes(activity).first { it.config.getOrNull(SemanticsProperties.TestTag) == "feedback_submit" }.tap()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The e-mail is a SENDTO with a bare mailto and its recipient in EXTRA_EMAIL, wrapped in a
        // chooser.
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:", email.data.toString())
        assertEquals("support@aimi.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("Feedback Request (Android)", email.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = email.getStringExtra(Intent.EXTRA_TEXT)!!
        // Ratings are listed under question keys in question order: the 5, 4, 3 and 2 tapped above
        // go to ease_of_use, enjoying_music, responsiveness and expectation.
        for (line in listOf("Comment: Loving the focus mixes", "ease_of_use: 5", "enjoying_music: 4", "responsiveness: 3", "expectation: 2")) {
            assertTrue(text, text.contains(line))
        }
        // The form is cleared once sent.
        assertEquals("", viewModel.getComment().value)
        apollo.close()
        database.close()
    }
}
