/*
 * Builds the bottom play bar: a pill-shaped gradient strip with a recording and sleep-timer slot
 * on the left, a pager in the middle that swaps between track info and artwork every
 * AUTO_HIDE_DELAY, and a play/pause button on the right. PlayBarHost turns the recorder and
 * sleep-timer flows into a composable lambda and hands it to PlayBar as the left slot. PlayBar
 * collects the current experience and passes it to PlayBarPager, whose two pages are PlayBarInfo
 * and SectionTitle. PlayBarInfo casts its PlayerViewModel to PlaybackViewModel, so callers must
 * pass that subtype.
 */
@file:JvmName("PlayBarKt")

package app.actions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.model2.Experience
import app.player.ui2.PlaybackViewModel
import app.player.ui2.PlayerViewModel
import app.player.ui2.RecordingViewModel
import app.player.playButtonStates
import app.sleeptimer.SleepTimerViewModel
import app.ui.components.PlayPauseButton
import app.ui.components.TimerLabel
import app.ui.image.RemoteImage
import app.ui.modifier.tappable
import app.ui.theme.AppColors
import app.ui.theme.AppTheme
import app.ui.theme.currentDimensions
import app.util.formatDuration
import com.facebook.imagepipeline.nativecode.b_2
import com.facebook.imagepipeline.nativecode.G
import fm.aimi.android.app.R
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

public val NONE: Int = 0

/**
 * Period of the pager's switch loop, and also its first wait after entering composition, so the
 * info page stays up for 8 seconds before the artwork slides in.
 */
val AUTO_HIDE_DELAY = 8.seconds

@Composable
internal fun PlayBarHost(
  playerViewModel: PlaybackViewModel,
  recorderViewModel: RecordingViewModel,
  sleepTimerViewModel: SleepTimerViewModel,
  onSleepTimerTapped: () -> Unit,
  onExperienceTapped: () -> Unit,
  onMetaTapped: (Experience?) -> Unit,
) {
  // Counts as recording while either a recording runs or its result is still being saved, so the
  // slot does not flicker between the two phases; it reads false until the combined flow emits.
  val isRecordingInProgress = combine(
    recorderViewModel.isRecording,
    recorderViewModel.isSaving,
  ) { isRecording, isSaving -> isRecording || isSaving }
    .collectAsState(false)
  val remainingTime = sleepTimerViewModel.timer.remainingTime().collectAsState()
  // Rebuilt only when the recording flag or the remaining time changes, giving PlayBar a new
  // lambda with those values captured rather than one that reads the flows itself.
  val hostState by remember {
    derivedStateOf {
      val recording = isRecordingInProgress.value
      val remaining = remainingTime.value
      val content: @Composable () -> Unit = {
        RecordingPlayBarHost(
          recorderViewModel = recorderViewModel,
          isRecordingInProgress = recording,
          sleepTimerViewModel = sleepTimerViewModel,
          onSleepTimerTapped = onSleepTimerTapped,
          remainingTime = remaining
        )
      }
      content
    }
  }

  PlayBar(
    playerViewModel = playerViewModel,
    sleepTimerViewModel = sleepTimerViewModel,
    onTapped = onExperienceTapped,
    onMetaTapped = onMetaTapped,
    host = hostState,
  )
}

@Composable
internal fun PlayBar(
  playerViewModel: PlaybackViewModel,
  sleepTimerViewModel: SleepTimerViewModel,
  onTapped: () -> Unit,
  onMetaTapped: (Experience?) -> Unit,
  host: @Composable () -> Unit
) {
  // The gradient runs over a short 12 by 150 pixel vector, and the default tile mode clamps the
  // colors beyond it, so most of a wide bar shows the end colors.
  val backgroundBrush = Brush.linearGradient(
    0.0F to AppColors.gradientStart,
    1.0F to AppColors.gradientEnd,
    start = Offset(0.0F, 0.0F),
    end = Offset(12.0F, 150.0F),
  )
  // Used both as the bar height and as the side length of the two square slots, e.g. a controlSize
  // of 40dp gives a 44dp bar with 44dp slots.
  val barHeight = currentDimensions().controlSize * 1.1F
  val experience by playerViewModel.currentExperience.collectAsState()

  // A 50 percent corner rounds each end into a half circle; the clip is applied before tappable so
  // the touch ripple stays inside the pill.
  Box(
    modifier = Modifier
      .padding(horizontal = currentDimensions().spacingMedium)
      .padding(bottom = currentDimensions().spacingSmall)
      .clip(RoundedCornerShape(50))
      .tappable(
        onTapped = onTapped,
        tag = "play_bar_experience"
      )
  ) {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .height(barHeight)
        .background(backgroundBrush)
    ) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // Debounced play/pause state from the player
        val playButtonState by playerViewModel.playButtonStates()
          .collectAsState(PlayButtonState.Pause)

        // Left square slot, filled by whatever composable the host passes in.
        Box(
          modifier = Modifier.size(barHeight),
          contentAlignment = Alignment.Center,
        ) {
          host.invoke()
        }
        // Weight 1 makes the pager take all width left after the two fixed square slots.
        PlayBarPager(
          experience = experience,
          playerViewModel = playerViewModel,
          sleepTimerViewModel = sleepTimerViewModel,
          modifier = Modifier.weight(1F).fillMaxHeight(),
          onMetaTapped = onMetaTapped,
        )
        Box(
          modifier = Modifier.size(barHeight),
          contentAlignment = Alignment.Center,
        ) {
          val currentExperience = experience
          // With no current experience the right slot stays an empty square, so the pager keeps
          // the same width.
          if (currentExperience != null) {
            val state = playButtonState
            // Leaves spacingSmall on each side, e.g. a 44dp bar with 4dp spacing gives a 36dp
            // button.
            val buttonSize = barHeight - currentDimensions().spacingSmall * 2
            PlayPauseButton(
              Modifier.padding(currentDimensions().spacingMedium),
              state,
              playerViewModel::onPlayButtonTap,
              true,
              false,
              false,
              "play_bar_play",
              b_2.G(currentExperience),
              buttonSize,
            )
          }
        }
      }
    }
  }
}

@Composable
internal fun PlayBarPager(
  experience: Experience?,
  playerViewModel: PlayerViewModel,
  sleepTimerViewModel: SleepTimerViewModel,
  modifier: Modifier,
  onMetaTapped: (Experience?) -> Unit,
) {
  // Rebuilt on every recomposition; the lambdas capture the experience current at that moment, and
  // a null experience makes the second page render nothing.
  val contents: List<@Composable AnimatedVisibilityScope.() -> Unit> = listOf(
    { PlayBarInfo(playerViewModel, sleepTimerViewModel, onMetaTapped) },
    { experience?.let { SectionTitle(it.imageUrl) } },
  )

  // Tick counter whose parity picks the visible page: 0 shows the first page, 1 the second, 2 the
  // first again.
  val state = remember { mutableIntStateOf(0) }
  val firstPage = remember { mutableStateOf(contents[0]) }
  val secondPage = remember { mutableStateOf(contents[1]) }
  // Lets the endless loop below read the newest lambdas without restarting, since its key is Unit.
  val latestContents = rememberUpdatedState(contents)

  // Alternates between the two pages
  LaunchedEffect(Unit) {
    // Runs for as long as the pager stays composed; leaving composition cancels it during delay.
    while (true) {
      delay(AUTO_HIDE_DELAY)
      // Pages only take the newest lambdas at each tick, so a new experience reaches the artwork
      // page at the next switch at the latest.
      firstPage.value = latestContents.value[0]
      secondPage.value = latestContents.value[1]
      // Incrementing flips the parity, which hides one AnimatedVisibility and shows the other in
      // the same frame.
      state.intValue += 1
    }
  }

  Box(
    modifier = modifier,
    contentAlignment = Alignment.Center,
  ) {
    // The first page slides in from below and leaves upward.
    AnimatedVisibility(
      visible = state.intValue % 2 == 0,
      enter = slideInVertically { it },
      exit = slideOutVertically { -it }
    ) {
      firstPage.value.invoke(this)
    }

    // The second page slides in from above and also leaves upward, so the two overlap while moving
    // during a switch.
    AnimatedVisibility(
      visible = state.intValue % 2 == 1,
      enter = slideInVertically { -it },
      exit = slideOutVertically { -it }
    ) {
      secondPage.value.invoke(this)
    }
  }
}

@Composable
private fun SectionTitle(title: String?) {
  // Square artwork inset by 1.5 times spacingMedium top and bottom; the drawable placeholder shows
  // until the remote image loads or when the url is null.
  Box(
    modifier = Modifier
      .fillMaxHeight()
      .padding(vertical = AppTheme.dimensions.spacingMedium * 1.5F)
  ) {
    val placeholder = painterResource(R.drawable.angle)
    RemoteImage(
      title,
      Modifier
        .fillMaxHeight()
        .aspectRatio(1.0F)
        .clip(MaterialTheme.shapes.medium),
      placeholder = placeholder,
    )
  }
}

@OptIn(ExperimentalCoroutinesApi::class, ExperimentalFoundationApi::class)
@Composable
internal fun PlayBarInfo(
  playerViewModel: PlayerViewModel,
  sleepTimerViewModel: SleepTimerViewModel,
  onMetaTapped: (Experience?) -> Unit,
) {
  // Throws ClassCastException if the view model is any other PlayerViewModel; after the cast, the
  // smart cast gives access to currentExperience and playbackPosition.
  playerViewModel as PlaybackViewModel

  val experience = playerViewModel.currentExperience.collectAsState()
  val playbackPosition = playerViewModel.playbackPosition.collectAsState()
  // flatMapLatest cancels the previous countdown whenever a new timer end arrives; the state reads
  // zero until the first value.
  val remainingTimeState = sleepTimerViewModel.timerEnd
    .flatMapLatest { sleepTimerViewModel.countdown(it) }
    .collectAsState(Duration.ZERO)
  // Any positive remaining time counts as an active sleep timer, so zero or negative turns the
  // label back to playback position.
  val isSleepTimerActive = remember {
    derivedStateOf { remainingTimeState.value.isPositive() }
  }
  // The label shows the sleep-timer countdown in milliseconds while it runs and the playback
  // position otherwise.
  val remainingTime = remember {
    derivedStateOf {
      if (isSleepTimerActive.value) {
        remainingTimeState.value.inWholeMilliseconds
      } else {
        playbackPosition.value
      }
    }
  }
  val secondaryColor = AppColors.textSecondary
  // buildAnnotatedString and withStyle are inline, which is why remember can be called inside
  // them.
  val text = buildAnnotatedString {
    withStyle(SpanStyle(color = AppColors.textPrimary, fontSize = 14.sp)) {
      // The listener reads experience.value at click time, so a tap reports the experience shown
      // now, not the one present when the text was built.
      val listener = remember(onMetaTapped, experience) {
        LinkInteractionListener { onMetaTapped(experience.value) }
      }
      // Only the title between pushLink and pop is clickable; the separator and subtitle are not.
      pushLink(LinkAnnotation.Clickable("clickable", null, listener))
      append(experience.value?.title ?: "-")
      pop()
      append("  |  ")
    }
    withStyle(SpanStyle(color = secondaryColor, fontSize = 14.sp)) {
      append(experience.value?.subtitle ?: "-")
    }
  }

  Box(
    modifier = Modifier
      .fillMaxHeight()
      .padding(vertical = AppTheme.dimensions.spacingSmall)
  ) {
    Column(
      modifier = Modifier.fillMaxSize(),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // One line with marquee scrolling, so long titles loop with a gap of 15 percent of the
      // container width.
      Text(
        text = text,
        modifier = Modifier.basicMarquee(spacing = MarqueeSpacing.fractionOfContainer(0.15F)),
        maxLines = 1,
        style = AppTheme.typography.caption,
      )
      // The label switches to the warning color while the sleep timer counts down.
      TimerLabel(
        Modifier,
        formatDuration(1, remainingTime.value, true),
        if (isSleepTimerActive.value) AppColors.warning else secondaryColor,
      )
    }
  }
}
