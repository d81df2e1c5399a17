/*
 * Renders the body of a bottom sheet for one Experience: a header with thumbnail, title, clickable
 * creator line, optional link icons and a play button, then rating and last-updated values, a few
 * chips and the description. The class is itself a ColumnScope content function, so an instance
 * can be passed wherever column content is expected, and each section stacks vertically. Play
 * button state comes from the view model's selected-experience flow and launch-state LiveData. The
 * expanded and visible flags are MutableState owned by the caller; this sheet only reads them and
 * reports changes through callbacks.
 */
package app.player.ui

import account.AccountViewModel
import android.text.format.DateUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.experience4.ExperienceViewModel
import app.model2.Experience
import app.ui.sizes.ThemeDimensions
import app.ui.sizes.ThemeSpacing
import buttons.PlayButton
import common.LabeledValue
import common.NetworkImage
import links.ExperienceLinks
import playback.PlayButtonState
import texts.SubtitleText
import texts.TitleText
import java.time.Instant
import kotlin.math.roundToInt

/**
 * Holds no state of its own. Reading visible.value inside invoke makes the links row recompose
 * when the caller flips it, while expanded is read only to compute the toggled value sent to
 * onExpand.
 */
class ExperienceInfoSheet(
    private val info: Experience,
    private val experienceState: ExperienceViewModel,
    private val expanded: MutableState<Boolean>,
    private val onExpand: (Boolean) -> Unit,
    private val icon: AccountViewModel,
    private val onLinkClick: (String) -> Unit,
    private val onDismiss: () -> Unit,
    private val onSelect: (Experience) -> Unit,
    private val visible: MutableState<Boolean>,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override operator fun invoke(scope: ColumnScope) {
        // navigationBarsPadding keeps the header clear of the system navigation bar.
        Row(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
            NetworkImage(
                url = info.thumbnailUrl,
                modifier =
                    Modifier
                        .padding(end = ThemeDimensions.current.spaceMedium)
                        .size(ThemeDimensions.current.thumbnailSize)
                        .clip(MaterialTheme.shapes.small),
                placeholder = painterResource(2131231133),
            )
            Column(
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .padding(horizontal = ThemeDimensions.current.spaceMedium),
            ) {
                Column(
                    modifier =
                        Modifier.padding(
                            top = ThemeDimensions.current.spaceSmall,
                            end = ThemeDimensions.current.spaceLarge,
                        ),
                ) {
                    TitleText(text = info.title, maxLines = 2)
                    // Tapping the creator line sends the opposite of the current expanded value,
                    // so true becomes a request for false; the sheet never writes expanded itself
                    // and relies on onExpand to do it.
                    SubtitleText(Modifier.clickable { onExpand(!expanded.value) }, info.creatorName, 0L, 0)
                }
                val selected by experienceState.selectedExperience.collectAsState()
                val launchState = experienceState.launchState.observeAsState()
                // Matching is by id, so a different Experience instance with the same id counts as
                // selected, and a null selection never matches.
                val isSelected = selected?.id == info.id
                // The lambda reads launchState.value, which is backed by the LiveData, so it
                // re-evaluates on each emission; a null launch state counts as not loading.
                val isLoading by remember { derivedStateOf { launchState.value?.isLoading == true } }
                // isSelected is a plain Boolean and not State, so derivedStateOf cannot track it;
                // keying remember on it rebuilds the derivation when selection changes, which
                // would otherwise leave a stale button state.
                val buttonState by remember(isSelected) { derivedStateOf { PlayButtonState.of(isSelected, launchState.value) } }
                // The weighted spacer takes the leftover height of the fillMaxHeight column and
                // pushes the action row to the bottom.
                Spacer(Modifier.weight(1f))
                Row(
                    modifier = Modifier.widthIn(max = 300.dp).fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    android.support.v4.media.session.b_2.j(info, icon, null)
                    // The links are only composed while the caller's visible flag is true.
                    if (visible.value) {
                        ExperienceLinks(
                            info,
                            experienceState,
                            onLinkClick,
                            Modifier.size(ThemeDimensions.current.iconSize),
                        )
                    }
                    PlayButton(
                        loading = isLoading,
                        state = buttonState,
                        size = ThemeDimensions.current.playButtonSize,
                        label = com.facebook.imagepipeline.nativecode.b_2.G(info),
                        onClick = { if (isSelected) onDismiss() else onSelect(info) },
                        showLabel = true,
                        testTag = "experience_info_bottom_sheet_play",
                    )
                }
            }
        }
        // The gap is twice the large spacing.
        Spacer(Modifier.height(ThemeDimensions.current.spaceLarge * 2))
        Row {
            // The 1:3 weights give the rating a quarter of the row. roundToInt rounds halves
            // upward, so 4.5 shows as 5 and 4.4 as 4.
            LabeledValue(Modifier.weight(1f), 2131820583, info.rating.roundToInt().toString())
            LabeledValue(
                Modifier.weight(3f),
                2131820968,
                DateUtils.getRelativeTimeSpanString(
                    info.lastUpdated.toEpochMilli(),
                    Instant.now().toEpochMilli(),
                    DateUtils.MINUTE_IN_MILLIS,
                ).toString(),
            )
        }
        Spacer(Modifier.height(ThemeDimensions.current.spaceLarge))
        Row(modifier = Modifier.fillMaxWidth()) {
            // At most one genre followed by up to two tags
            val chips = info.genres.take(1) + info.tags.take(2)
            for (chip in chips) {
                // Every chip gets trailing padding, including the last one.
                com.launchdarkly.sdk.android.G_2.g(chip, Modifier.padding(end = ThemeSpacing.current.chipSpacing))
            }
        }
        Spacer(Modifier.height(ThemeSpacing.current.sectionSpacing))
        LabeledValue(
            labelRes = 2131820650,
            value = info.description,
            spacing = ThemeSpacing.current.labelSpacing,
        )
        Spacer(Modifier.height(ThemeSpacing.current.bottomSpacing))
    }
}
