package app.player.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.foundation.clickable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.license.ui.HeaderContent
import app.license.ui.HeaderModel
import app.license.ui.HeaderTitle
import app.license.ui.LicenseStateOwner
import androidx.constraintlayout.compose.ConstraintLayout
import app.player.playButtonStates
import app.share.AccountViewModel
import app.sleeptimer.SleepTimerViewModel
import app.ui.sizes.Accent
import app.ui.sizes.ContentColor
import app.ui.sizes.LocalTypography
import app.ui.sizes.TextSecondary
import app.ui.sizes.dimensions
import fm.aimi.android.app.R
import fm.aimi.data.amos.models.AmosTrack
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** Blur of the level ring under each bubble, in pixels. */
internal const val LEVEL_RING_BLUR_RADIUS = 12f

/** Draws a track's level as a filled circle (see [LevelBarDrawer]). */
internal fun levelRingDrawer(color: Color, level: FloatState): DrawScope.() -> Unit = { LevelBarDrawer(color, level) }

/** One frame of a bubble's level: the newest level of [track] from the levels flow, when it holds one. */
internal fun frameLevelUpdater(track: AmosTrack, levels: State<Flow<Any>>, level: MutableFloatState): (Long) -> Unit = {
    val current = (levels.value as? StateFlow<*>)?.value as? Map<*, *>
    (current?.get(track) as? Number)?.let { level.floatValue = it.toFloat() }
}

/**
 * The interactive player: back, the licence state and settings, the experience playing (title, artist, section), the
 * track bubbles with their live levels, the play card and the controls (sleep timer, tempo, record).
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun BoxWithConstraintsScope.PlayerLayout(
    playerViewModel: PlayerViewModel,
    headerViewModel: LicenseStateOwner,
    onBackTapped: () -> Unit,
    onSettingsTapped: () -> Unit,
    onBottomSheetRequested: (PlayerSheet) -> Unit,
    sleepTimerViewModel: SleepTimerViewModel,
    recorderViewModel: RecordingHost,
    shareViewModel: AccountViewModel,
) {
    val playback = playerViewModel as PlaybackViewModel
    val experience by playerViewModel.currentExperience.collectAsState()
    val section by playback.currentSection.collectAsState()
    val levels by playerViewModel.volumeByTrack.collectAsState()
    val handSet by playerViewModel.pendingOffsets.collectAsState()
    val playButtonStates = remember(playback) { playback.playButtonStates() }
    Column(
        modifier = Modifier.fillMaxSize().statusBarsPadding().padding(dimensions().horizontalPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dimensions().spacing),
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackTapped, modifier = Modifier.testTag("player_back")) {
                Icon(Icons.Filled.ArrowBack, contentDescription = "Back", tint = ContentColor)
            }
            // The licence state, drawn by the route header's content (its main title, no buttons).
            val licence = headerViewModel.licenseState.collectAsState()
            ConstraintLayout(Modifier.weight(1f)) {
                HeaderContent(HeaderModel(headerTitle = HeaderTitle.MAIN, shouldShowSettings = false), headerViewModel, licence, {}, {}, {})
            }
            IconButton(onClick = onSettingsTapped, modifier = Modifier.testTag("player_settings")) {
                Icon(Icons.Filled.Settings, contentDescription = "Settings", tint = ContentColor)
            }
        }
        Text(experience?.title ?: "", Modifier.testTag("player_title"), color = ContentColor, style = LocalTypography.current.displaySmall)
        Text(experience?.artistName ?: "", color = TextSecondary, style = LocalTypography.current.body)
        val sectionName = section?.message?.section
        if (!sectionName.isNullOrEmpty()) {
            Text(sectionName, Modifier.testTag("player_section"), color = TextSecondary, style = LocalTypography.current.body)
        }
        // The bubbles: tracks set by hand are dimmed, muted tracks too.
        val handSetState = remember { mutableStateOf(emptySet<AmosTrack>()) }.apply { value = handSet }
        val levelState = remember { mutableStateOf(emptyMap<AmosTrack, Double>()) }.apply { value = levels }
        TrackBubbles(playerViewModel, handSetState, levelState)
        PlayerFeedbackButtons(playback)
        PlayerFeedbackMessage(playback)
        TrackPlayCard(
            playButtonStates, playerViewModel.currentExperience,
            { onBottomSheetRequested(PlayerSheet.Info(it)) }, playerViewModel::onPlayButtonTap,
        ) {}
        PlayerControls(playerViewModel, sleepTimerViewModel, recorderViewModel, onBottomSheetRequested)
    }
}

/**
 * The feedback row (ComposeHelpers.ThumbsRatingRow's): thumbs down at the start (less of the
 * selected track, or a shorter section), shuffle in the centre (ViewModelAction 1), thumbs up at
 * the end (more, or a longer section).
 */
@Composable
private fun PlayerFeedbackButtons(viewModel: PlaybackViewModel) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            IconButton(onClick = viewModel::onThumbsDownTapped, modifier = Modifier.testTag("player_thumbs_down")) {
                Icon(Icons.Filled.ThumbUp, contentDescription = "Thumbs down", tint = ContentColor, modifier = Modifier.rotate(180f))
            }
        }
        val shuffle = remember(viewModel) { ViewModelAction(viewModel, 1) }
        TextButton(onClick = { shuffle() }, modifier = Modifier.testTag("player_shuffle")) { Text("Shuffle", color = ContentColor) }
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
            IconButton(onClick = viewModel::onThumbsUpTapped, modifier = Modifier.testTag("player_thumbs_up")) {
                Icon(Icons.Filled.ThumbUp, contentDescription = "Thumbs up", tint = ContentColor)
            }
        }
    }
}

/**
 * The message that follows each feedback tap (the view model's events), shown for 2.5 s and faded
 * in and out; each new event starts it again.
 */
@Composable
private fun PlayerFeedbackMessage(viewModel: PlaybackViewModel) {
    val event by produceState<PlayerEvent?>(null, viewModel) { viewModel.getEvents().collect { value = it } }
    val shown = remember { mutableStateOf(false) }
    LaunchedEffect(event) { if (event != null) showFlagBriefly(shown)(this) }
    val alpha by animateFloatAsState(if (shown.value) 1f else 0f, label = "feedback")
    val text = when (val request = event) {
        is SectionLonger -> stringResource(R.string.pulse_longer)
        is SectionShorter -> stringResource(R.string.pulse_shorter)
        is SystemShuffling -> stringResource(R.string.feedback_system_shuffling)
        is TrackDecrease -> stringResource(R.string.feedback_section_increased_track, trackTypeLabel(request.track), stringResource(R.string.feedback_track_verb))
        is TrackIncrease -> stringResource(R.string.feedback_section_increased_track, trackTypeLabel(request.track), stringResource(R.string.feedback_track_verb_owl))
        is TrackShuffle -> stringResource(R.string.pulse_shuffle, trackTypeLabel(request.track))
        else -> ""
    }
    Text(text, Modifier.alpha(alpha).testTag("player_feedback"), color = ContentColor, style = LocalTypography.current.body)
}

/** The track bubbles on their arc, each with its live level. */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun TrackBubbles(
    playerViewModel: PlayerViewModel,
    handSetState: MutableState<Set<AmosTrack>>,
    levelState: MutableState<Map<AmosTrack, Double>>,
) {
    // A tap beside the bubbles clears the track selection (ViewModelAction kind 0), as the first
    // commit's track view takes a background tap.
    val clearSelection = remember(playerViewModel) { ViewModelAction(playerViewModel, 0) }
    BoxWithConstraints(
        Modifier.fillMaxWidth(0.88f).aspectRatio(1.6f).testTag("player_tracks").clickable { clearSelection.invoke() },
        contentAlignment = Alignment.TopCenter,
    ) {
        val bubbles = this
        SharedTransitionLayout {
            AnimatedVisibility(visible = true) {
                with(bubbles) {
                    CircularTrackLayout(
                        AmosTrack.entries, 1f, this@SharedTransitionLayout, Modifier, this@AnimatedVisibility,
                        handSetState, levelState, playerViewModel, trackColors, { trackTypeLabel(it) },
                    )
                }
            }
        }
    }
}

/** One colour for every track's rings (no per-track art in the tree). */
private val trackColors = AmosTrack.entries.associateWith { Accent }
