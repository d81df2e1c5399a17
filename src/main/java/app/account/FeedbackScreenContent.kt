/*
 * Renders one fixed piece of the feedback screen, chosen by the index given at construction. The
 * piece is one of an icon, a text line, an underlined text or a progress spinner. The companion
 * object holds eight prebuilt instances, indices 0 to 7. Calling an instance as a function emits
 * its piece into the surrounding composable layout.
 */
package app.account

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import app.theme.LinkColor
import app.theme.ProgressColor

/**
 * index never changes after construction and is matched again on every composition.
 */
class FeedbackScreenContent(private val index: Int) {
    @Composable
    operator fun invoke() {
        // Any value outside 0 to 6 falls to the else branch.
        when (index) {
            0 -> {
                Icon(
                    painter = painterResource(
                        id = 2131230963
                    ),
                    contentDescription = stringResource(
                        id = 2131820753
                    )
                )
            }

            1 -> {
                Text(
                    text = stringResource(
                        id = 2131820776
                    )
                )
            }

            // Index 2 emits nothing, so emptyContent adds no element to the layout.
            2 -> {
            }

            3 -> {
                Text(
                    text = stringResource(
                        id = 2131820754
                    )
                )
            }

            // Index 4 and the else branch show the same string resource, underlined. Only index 4
            // also tints it with LinkColor.
            4 -> {
                Text(
                    text = stringResource(
                        id = 2131820648
                    ),
                    color = LinkColor,
                    textDecoration = TextDecoration.Underline
                )
            }

            5 -> {
                Text(
                    text = stringResource(
                        id = 2131820778
                    )
                )
            }

            6 -> {
                Box(contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(
                        color = ProgressColor
                    )
                }
            }

            else -> {
                // Reached by linkText, whose index is 7, and by any other index not listed above.
                Text(
                    text = stringResource(
                        id = 2131820648
                    ),
                    textDecoration = TextDecoration.Underline
                )
            }
        }
    }

    /**
     * One shared instance per branch. linkText is the only one that lands in else.
     */
    companion object {
        val headerIcon: FeedbackScreenContent = FeedbackScreenContent(0)
        val headerText: FeedbackScreenContent = FeedbackScreenContent(1)
        val emptyContent: FeedbackScreenContent = FeedbackScreenContent(2)
        val secondaryText: FeedbackScreenContent = FeedbackScreenContent(3)
        val accentLinkText: FeedbackScreenContent = FeedbackScreenContent(4)
        val footerText: FeedbackScreenContent = FeedbackScreenContent(5)
        val loadingIndicator: FeedbackScreenContent = FeedbackScreenContent(6)
        val linkText: FeedbackScreenContent = FeedbackScreenContent(7)
    }
}
