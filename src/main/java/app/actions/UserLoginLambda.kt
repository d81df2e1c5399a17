/*
 * Dispatches on kind to one of three two-argument bodies, each returning Unit. Kind 0 and the last
 * branch apply the same skip test on p2 before drawing. Kind 1 does no drawing: it takes a User
 * and a login flag, records the user on the analytics tracker, sends a login event when the flag
 * is set, and then resumes the continuation held in secondary. primary and secondary are cast to
 * different types in each kind, so they must match the kind chosen.
 */
package app.actions

import android.os.Bundle
import app.analytics.FirebaseAnalyticsTracker
import app.auth.AuthManager
import app.cards.ContentCard
import app.content.ContentItem
import app.search.SearchAction
import app.search.SearchViewModel
import app.user.User
import b8.B_2
import com.google.android.gms.internal.measurement.j0_2
import com.google.android.gms.internal.measurement.r0_2
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.coroutines.Continuation
import O.v0_2
import V.Y_2
import graphics.T_2
import t0.F_2

/**
 * Shared lambda body: [kind] 0 draws a content card, 1 handles a signed-in user,
 * anything else draws the clear button of a search field.
 */
class UserLoginLambda(
    val primary: Any?,
    val kind: Int,
    val secondary: Any?,
) : (Any?, Any?) -> Any? {
    /**
     * For kind 0 and the last branch, p1 is the composer and p2 the changed number; for kind 1, p1
     * is a User and p2 a Boolean.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as V.n_2
                // Skip when the composer reports nothing changed.
                if (((p2 as Number).toInt() and 3) == 2) {
                    val composerImpl = composer as V.r_2
                    if (composerImpl.x()) {
                        composerImpl.L()
                        return Unit
                    }
                }
                ContentCard(primary as ContentItem, null, secondary as () -> Unit, composer, 0, 2)
            }

            1 -> {
                val user = p1 as User
                val loggedIn = p2 as Boolean
                val email = user.email
                // Falls back from username to name to email, so when both username and name are
                // null, the email is sent as the name.
                val username = user.username ?: user.name ?: email
                val authManager = primary as AuthManager
                val tracker = authManager.analytics as FirebaseAnalyticsTracker
                val userId = user.id
                // setUser runs on every call, while the app_login event below is sent only when
                // loggedIn is true.
                tracker.setUser(userId, username, email)
                if (loggedIn) {
                    // Report the login event to Firebase Analytics.
                    val loginTracker = authManager.analytics as FirebaseAnalyticsTracker
                    val analytics: FirebaseAnalytics = loginTracker.firebaseAnalytics
                    // The event bundle carries only user_id, the same id that was passed to
                    // setUser.
                    val bundle: Bundle = n5.c_2.h(Pair("user_id", userId))
                    val measurement: j0_2 = analytics.a
                    measurement.b(r0_2(measurement, null, "app_login", bundle, false))
                }
                val continuation = secondary as Continuation<User>
                // Resuming comes after both analytics steps, so the suspended caller receives the
                // user only after tracking has run.
                continuation.resumeWith(Result.success(user))
            }

            else -> {
                val composer = p1 as V.n_2
                // Skip when the composer reports nothing changed.
                if (((p2 as Number).toInt() and 3) == 2) {
                    val composerImpl = composer as V.r_2
                    if (composerImpl.x()) {
                        composerImpl.L()
                        return Unit
                    }
                }
                // An empty search string draws nothing at all; secondary's value must be a String,
                // or the cast throws.
                if (((secondary as Y_2<*>).value as String).length > 0) {
                    // Build the clear icon once and cache it.
                    var clearIcon: t0.e_2? = H3.f_2.a
                    // H3.f_2.a is shared by every call, so the path is built only on the first
                    // non-empty draw and later draws reuse the stored icon.
                    if (clearIcon == null) {
                        val builder = t0.d_2("Filled.Clear", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = F_2.a
                        val fill = T_2(o0.t_2.b)
                        val pathBuilder = B_2(1)
                        val nodes = pathBuilder.a
                        nodes.add(t0.m_2(19.0f, 6.41f))
                        pathBuilder.a(17.59f, 5.0f)
                        pathBuilder.a(12.0f, 10.59f)
                        pathBuilder.a(6.41f, 5.0f)
                        pathBuilder.a(5.0f, 6.41f)
                        pathBuilder.a(10.59f, 12.0f)
                        pathBuilder.a(5.0f, 17.59f)
                        pathBuilder.a(6.41f, 19.0f)
                        pathBuilder.a(12.0f, 13.41f)
                        pathBuilder.a(17.59f, 19.0f)
                        pathBuilder.a(19.0f, 17.59f)
                        pathBuilder.a(13.41f, 12.0f)
                        nodes.add(t0.i_2.c)
                        t0.d_2.a(builder, nodes, fill)
                        clearIcon = builder.b()
                        H3.f_2.a = clearIcon
                    }
                    val contentDescription = x6.b_2.G(2131820600, composer)
                    val modifier = h0.o_2.a
                    val composerImpl = composer as V.r_2
                    composerImpl.R(1127448163)
                    val viewModel = primary as SearchViewModel
                    val changed = composerImpl.h(viewModel)
                    // SearchAction(viewModel, 2) is created only when h(viewModel) returns true or
                    // G() gives V.m_2.a; otherwise the earlier instance is reused.
                    var onClear = composerImpl.G()
                    if (changed || onClear === V.m_2.a) {
                        onClear = SearchAction(viewModel, 2)
                        composerImpl.b0(onClear)
                    }
                    val onClearClick = onClear as () -> Unit
                    composerImpl.p(false)
                    // The cached click callback is passed through
                    // androidx.compose.foundation.a_2.f on the plain modifier, and the content
                    // description comes from resource 2131820600.
                    v0_2.b(
                        clearIcon,
                        contentDescription,
                        androidx.compose.foundation.a_2.f(modifier, false, null, onClearClick, 7),
                        0L,
                        composerImpl,
                        0,
                        8,
                    )
                }
            }
        }
        return Unit
    }
}
