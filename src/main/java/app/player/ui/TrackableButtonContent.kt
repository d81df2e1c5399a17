/*
 * Composable content for an experience entry, implemented as a BoxScope lambda object, lays out
 * artwork on the left, a weighted text column in the middle and an action column on the right. The
 * middle column shows the title, the subtitle, an uppercase count line and up to two tag chips.
 * The right column shows ExperienceActions only while visibleState is true, and a more button only
 * when onMore is non-null. Because visibleState.value is read during composition, toggling it
 * recomposes the content to add or remove the actions.
 */
package app.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import artwork.ExperienceArtwork
import com.launchdarkly.sdk.android.TagChip
import components.ExperienceActions
import experience.ExperienceViewModel
import format.formatCount
import app.model2.Experience
import recording.MoreButton
import theme.AppTheme
import theme.LocalDimensions
import theme.TextPrimary
import theme.TextSecondary
import java.util.Locale

class TrackableButtonContent(
    val experience: Experience,
    val artworkStyle: ArtworkStyle,
    val viewModel: ExperienceViewModel,
    val callback: (Experience) -> Unit,
    val onMore: (() -> Unit)?,
    val keyPrefix: String,
    val visibleState: MutableState<Boolean>
) : @Composable BoxScope.() -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        Row {
            Box(modifier = Modifier.padding(end = AppTheme.dimensions.spacingLarge)) {
                ExperienceArtwork(experience, null, artworkStyle, null, false, null)
            }
            // weight(1f) gives this middle section all the width the artwork and the right column
            // leave over, since both of them size to their content.
            Row(
                modifier = Modifier
                    .fillMaxHeight(1f)
                    .weight(1f)
                    .padding(end = AppTheme.dimensions.spacingLarge)
            ) {
                Column(modifier = Modifier.fillMaxWidth(1f)) {
                    Text(
                        text = experience.title,
                        color = TextPrimary,
                        style = AppTheme.typography.title
                    )
                    Text(
                        text = experience.subtitle,
                        color = TextPrimary.copy(alpha = 0.6f),
                        fontWeight = FontWeight.Medium,
                        style = AppTheme.typography.body
                    )
                    // The formatted count and a localized string are joined by a space, then
                    // uppercased with Locale.ROOT so the casing does not follow device-locale
                    // rules such as the Turkish dotted i.
                    val title = (formatCount(experience.count) + " " + stringResource(2131820584))
                        .uppercase(Locale.ROOT)
                    Text(
                        text = title,
                        modifier = Modifier.padding(top = AppTheme.dimensions.spacingSmall),
                        color = TextSecondary.copy(alpha = 0.7f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        style = AppTheme.typography.body
                    )
                    // weight(1f) lets this row take the column's remaining height, and
                    // Alignment.Bottom places the chips at its bottom edge, below the text.
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // first tag and first genre only
                        val tags = experience.rawTags.value.take(1) + experience.rawGenres.value.take(1)
                        for (tag in tags) {
                            TagChip(
                                tag,
                                Modifier.padding(end = LocalDimensions.current.spacingMedium)
                            )
                        }
                    }
                }
            }

            // SpaceBetween puts the actions at the top and the more button at the bottom when both
            // are shown; a lone child sits at the top.
            Column(
                modifier = Modifier.fillMaxHeight(1f),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (visibleState.value) {
                    ExperienceActions(
                        experience,
                        viewModel,
                        callback,
                        Modifier.width(LocalDimensions.current.actionSize)
                    )
                }

                if (onMore != null) {
                    // The tracking key is the prefix with ".more" appended, so a prefix of
                    // home.card gives home.card.more.
                    MoreButton(
                        size = LocalDimensions.current.actionSize,
                        trackingKey = "$keyPrefix.more",
                        onClick = onMore
                    )
                }
            }
        }
    }
}
