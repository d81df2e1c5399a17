/*
 * Builds the player screen's Compose pieces: a wrapper that hands the view models and navigation
 * callbacks to PlayerLayout, a row of three pill-shaped controls for the sleep timer, tempo and
 * recording, a play card with an info button and a play button, and a banner that opens a
 * collected URL. The UI reads view-model data by collecting Flows and StateFlows with
 * collectAsState, so each new emission recomposes the part that reads it. Taps go outward as
 * callbacks: any control that needs a bottom sheet calls onBottomSheetRequested with a PlayerSheet
 * value. Shared text style values and a track-to-label lookup sit at the end.
 */
package app.player.ui2

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.license.ui.LicenseStateOwner
import app.model2.Experience
import app.player.button.PlayButton
import app.player.controls.PlayButtonState
import app.recorder.RecordButton
import app.share.AccountViewModel
import app.sleeptimer.SleepTimerViewModel
import app.timer.SleepTimerButton
import app.ui.sizes.AppFontFamily
import app.ui.sizes.ContentColor
import app.ui.sizes.LocalDimensions
import app.ui.sizes.LocalTypography
import app.ui.sizes.ProBannerColor
import app.ui.sizes.dimensions
import app.ui.text.LabelText
import com.facebook.imagepipeline.nativecode.G
import com.launchdarkly.sdk.android.p0
import fm.aimi.android.app.R
import fm.aimi.data.amos.models.AmosTrack
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.roundToInt

/**
 * Adds no logic of its own. The arguments are passed by position in an order that differs from
 * this function's parameter list, so they must follow PlayerLayout's own parameter order.
 */
@Composable
fun PlayerContent(
    playerViewModel: PlayerViewModel,
    sleepTimerViewModel: SleepTimerViewModel,
    recorderViewModel: RecordingHost,
    shareViewModel: AccountViewModel,
    headerViewModel: LicenseStateOwner,
    onBackTapped: () -> Unit,
    onSettingsTapped: () -> Unit,
    onBottomSheetRequested: (PlayerSheet) -> Unit,
) {
    BoxWithConstraints {
        PlayerLayout(
            playerViewModel,
            headerViewModel,
            onBackTapped,
            onSettingsTapped,
            onBottomSheetRequested,
            sleepTimerViewModel,
            recorderViewModel,
            shareViewModel,
        )
    }
}

/**
 * Every control forwards its tap to onBottomSheetRequested with a PlayerSheet, so the caller
 * decides how the sheet is shown.
 */
@Composable
fun PlayerControls(
    playerViewModel: PlayerViewModel,
    sleepTimerViewModel: SleepTimerViewModel,
    recorderViewModel: RecordingHost,
    onBottomSheetRequested: (PlayerSheet) -> Unit,
) {
    // Requires the concrete PlaybackViewModel, because tempo is read from it; any other
    // PlayerViewModel implementation throws ClassCastException here.
    val tempoState = (playerViewModel as PlaybackViewModel).tempoState.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions().horizontalPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The gap is the horizontal padding times 1.1, so a 16dp padding gives 17.6dp between
        // pills. The three weight(1f) boxes split the remaining width equally.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(
                dimensions().horizontalPadding * 1.1f,
                Alignment.CenterHorizontally,
            ),
        ) {
            // Sleep timer
            Box(
                modifier = Modifier
                    .background(ContentColor.copy(alpha = 0.15f), RoundedCornerShape(50))
                    .weight(1f)
                    .height(dimensions().controlHeight)
                    .clickable { onBottomSheetRequested(PlayerSheet.SleepTimer) },
                contentAlignment = Alignment.Center,
            ) {
                // The whole pill is clickable and opens the SleepTimer sheet, so a tap anywhere in
                // it, not only on SleepTimerButton, requests the sheet.
                SleepTimerButton(sleepTimerViewModel)
            }

            // Tempo, only tappable once it is known
            val tempo = tempoState.value
            // The p0 call receives tempo != null and a lambda that requests the Tempo sheet.
            Box(
                modifier = Modifier
                    .background(ContentColor.copy(alpha = 0.15f), RoundedCornerShape(50))
                    .weight(1f)
                    .height(dimensions().controlHeight)
                    .p0("tempo", null, tempo != null) { onBottomSheetRequested(PlayerSheet.Tempo) },
                contentAlignment = Alignment.Center,
            ) {
                Row {
                    if (tempo != null) {
                        // The displayed value is base plus offset, rounded to the nearest integer.
                        // For example, a base of 120.0 and an offset of 4.6 give 124.6, which
                        // shows as "125 BPM".
                        LabelText(text = (tempo.base + tempo.bpmOffset).roundToInt().toString() + " BPM")
                    } else {
                        // While tempoState still holds null, an icon-sized spinner takes the
                        // label's place.
                        val strokeWidth = dimensions().strokeWidth
                        CircularProgressIndicator(
                            modifier = Modifier.size(dimensions().iconSize),
                            color = ContentColor,
                            strokeWidth = strokeWidth,
                        )
                    }
                }
            }

            // Recording
            Box(
                modifier = Modifier
                    .background(ContentColor.copy(alpha = 0.15f), RoundedCornerShape(50))
                    .weight(1f)
                    .height(dimensions().controlHeight),
                contentAlignment = Alignment.Center,
            ) {
                // This pill has no click handler of its own. RecordButton gets a lambda that
                // passes its chosen sheet through, so the recorder picks which PlayerSheet is
                // requested.
                RecordButton(recorderViewModel, { sheet: PlayerSheet -> onBottomSheetRequested(sheet) })
            }
        }
    }
}

@Composable
fun TrackPlayCard(
    playButtonState: Flow<PlayButtonState>,
    experienceFlow: StateFlow<Experience?>,
    onMoreInfoButtonTapped: (Experience) -> Unit,
    onPlayButtonTapped: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // A plain Flow has no current value, so the button shows PlayButtonState.Play until the first
    // emission arrives.
    val playState = playButtonState.collectAsState(initial = PlayButtonState.Play)
    // A StateFlow already holds a value, so the first composition starts from the flow's current
    // experience, which may be null.
    val experience = experienceFlow.collectAsState()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            LocalDimensions.current.spacing * 2.0f,
            Alignment.CenterHorizontally,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button is disabled while no experience is known. The onClick lambda also checks for
        // null with let, so a click that arrives when the value is null does nothing.
        val hasExperience = experience.value != null
        IconButton(
            onClick = { experience.value?.let { onMoreInfoButtonTapped(it) } },
            modifier = Modifier.size(LocalDimensions.current.iconSize),
            enabled = hasExperience,
        ) {
            Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
        }
        // With no experience, the content description is an empty string rather than null.
        PlayButton(
            Modifier,
            playState.value,
            { onPlayButtonTapped() },
            true,
            false,
            testTag = "interactive_player_play",
            contentDescription = experience.value?.let { G(it) } ?: "",
            size = LocalDimensions.current.playButtonSize,
        )
        // The caller's content goes last in the same row and gets the same spacing, which is twice
        // LocalDimensions' spacing.
        content()
    }
}

/**
 * width is a fraction passed to fillMaxWidth: 0.8 fills 80% of the available width. By default,
 * height is 85% of controlHeight.
 */
@Composable
fun ProBanner(
    urlProvider: StateFlow<String?>,
    source: String?,
    state: State<Color> = mutableStateOf(ProBannerColor),
    width: Float,
    height: Dp = LocalDimensions.current.controlHeight * 0.85f,
    onClick: () -> Unit = {},
) {
    val context = LocalContext.current
    // The URL starts as null. Until one arrives, a tap runs onClick but starts no activity.
    val url = urlProvider.collectAsState(initial = null)
    Box(
        modifier = Modifier
            .p0("getpro", source, true) {
                // onClick always runs first. The URL is opened afterward with an ACTION_VIEW
                // intent, and only when one is present.
                onClick()
                url.value?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
            .background(state.value, RoundedCornerShape(50))
            .fillMaxWidth(width)
            .height(height),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(2131820786),
            style = LocalTypography.current.button,
        )
    }
}

val defaultWidth = 500.dp

/**
 * Small 12sp text with 4sp letter spacing, in the app's font and content color.
 */
val TagTextStyle = TextStyle(
    color = ContentColor,
    fontSize = 12.sp,
    fontFamily = AppFontFamily,
    letterSpacing = 4.sp,
)

// Helper functions
@Composable
fun trackTypeLabel(track: AmosTrack): String {
    // The when has no else branch, so it covers exactly these eight AmosTrack cases. Adding a new
    // case stops compilation until it gets a branch here. Beats and Bass use bottom-player label
    // strings, while the other tracks use sheet title strings.
    return when (track) {
        AmosTrack.Beats -> stringResource(R.string.label_bottom_player_beats)
        AmosTrack.Bass -> stringResource(R.string.label_bottom_player_bass)
        AmosTrack.Harmony -> stringResource(R.string.player_sheetMainTitleHarmony)
        AmosTrack.Pads -> stringResource(R.string.player_sheetMainTitlePads)
        AmosTrack.Tops -> stringResource(R.string.player_sheetMainTitleTops)
        AmosTrack.Melody -> stringResource(R.string.player_sheetMainTitleMelody)
        AmosTrack.FX -> stringResource(R.string.player_sheetMainTitleeprocessed)
        AmosTrack.Vocals -> stringResource(R.string.player_sheetMainTitleVocals)
    }
}
