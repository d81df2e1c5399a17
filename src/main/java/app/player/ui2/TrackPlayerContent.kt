/*
 * Draws the player screen inside the constraints of a BoxWithConstraintsScope: an outer scrolling
 * column holds an inner column fixed to the available height, with the top bar, a weighted centre
 * area and the progress bar spread apart by SpaceBetween. The current experience, the load state
 * and the latest offset request are read from the view model as Compose state, so each new value
 * recomposes the parts that use it. Each offset request becomes a localized feedback line that
 * fades over the artwork, and user taps reach the owner through the callbacks passed to the
 * constructor.
 */
package app.player.ui2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fm.aimi.android.app.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull

/**
 * The main content of the player screen, drawn inside a BoxWithConstraints.
 *
 * @property viewModel The controller for playback logic and state.
 */
public class TrackPlayerContent(
    private val viewModel: PlayerViewModel,
    private val licenseState: app.license.ui.LicenseStateOwner,
    private val onLikeClick: () -> Unit,
    private val onDislikeClick: () -> Unit,
    private val onPlayClick: (Int) -> Unit,
    private val playbackController: FeedListUiState.TrackModeSelection,
    private val navigator: RecordingHost,
    private val eventLogger: fm.aimi.logger.controller.shared.ScreenViewEvent
) {

    /**
     * Must be called from a composable inside BoxWithConstraints, because the layout sizes itself
     * from scope.maxHeight.
     */
    @Composable
    public operator fun invoke(scope: BoxWithConstraintsScope) {
        val colorState = remember { MutableStateFlow(Color.Unspecified) }
        val experience by viewModel.currentExperience.collectAsState()
        val loadState by viewModel.loadState.collectAsState()
        val scrollState = rememberScrollState()

        // The callback gets the color the effect produces and stores it in colorState, which is
        // remembered so it persists across recompositions.
        ImageColorEffect(experience?.imageUrl ?: "", null, 0, { colorState.value = it })

        val maxHeight = scope.maxHeight

        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Inside verticalScroll the height limit is unbounded, so this column gets an explicit
            // height(maxHeight) to give the weighted Box below a finite amount of space to divide.
            Column(
                modifier = Modifier
                    .widthIn(max = MaxPlayerWidth)
                    .height(maxHeight)
                    .padding(
                        start = AppTheme.spacing.large,
                        end = AppTheme.spacing.large,
                        bottom = navigationBarHeight()
                    ),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                PlayerTopBar(
                    licenseState,
                    TopBarConfig(TopBarIcon(ArrowDirection.Down), TopBarAction, false),
                    { onLikeClick() },
                    { onDislikeClick() }
                )

                // weight(1f) gives this Box all the height left after the top bar and the progress
                // section are measured.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    val offsetRequests by viewModel.offsetRequests.collectAsStateWithLifecycle()

                    // Feedback text fades with each new request
                    val isLiked = remember { mutableStateOf(true) }
                    // The alpha animates between 1 and 0 whenever isLiked changes, instead of
                    // jumping straight to the new value.
                    val alpha by animateFloatAsState(
                        if (isLiked.value) 1f else 0f,
                        label = "likeDislike"
                    )

                    // The when covers each request type. A null request maps to null, and the
                    // elvis operator turns that into the fallback text. TrackIncrease and
                    // TrackDecrease share one format string with the track name and differ only in
                    // which verb resource fills it.
                    val statusText = when (val request = offsetRequests) {
                        null -> null
                        is SectionLonger -> stringResource(R.string.pulse_longer)
                        is SectionShorter -> stringResource(R.string.pulse_shorter)
                        is SystemShuffling -> stringResource(R.string.feedback_system_shuffling)
                        is TrackDecrease -> stringResource(
                            R.string.feedback_section_increased_track,
                            trackDisplayName(request.track),
                            stringResource(R.string.feedback_track_verb)
                        )
                        is TrackIncrease -> stringResource(
                            R.string.feedback_section_increased_track,
                            trackDisplayName(request.track),
                            stringResource(R.string.feedback_track_verb_owl)
                        )
                        is TrackShuffle -> stringResource(R.string.pulse_shuffle, trackDisplayName(request.track))
                    } ?: ""

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // fillMaxHeight(0.62f) makes the artwork 62% of the Box height; for
                        // example, a 500dp Box gives 310dp of artwork.
                        ExperienceArtwork(
                            viewModel,
                            licenseState::onDisabledProFeatureClick,
                            Modifier.fillMaxHeight(0.62f),
                            null,
                            0f,
                            null
                        )

                        // Keyed on offsetRequests, this effect is cancelled and restarted each
                        // time a new request arrives, so hideFeedbackLater runs again for every
                        // request and works on the same isLiked state that drives the text alpha.
                        LaunchedEffect(offsetRequests) {
                            hideFeedbackLater(isLiked)
                        }

                        // aspectRatio(1f) makes this column square, and Arrangement.Bottom places
                        // the feedback text at its lower edge.
                        Column(
                            modifier = Modifier.fillMaxSize().aspectRatio(1f),
                            verticalArrangement = Arrangement.Bottom,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            AppText(
                                Modifier.alpha(alpha),
                                statusText,
                                Color.White,
                                TextAlign.Center,
                                FontWeight.Medium,
                                maxLines = 2
                            )
                        }

                        // While the load state is Loading the controls are not composed at all, so
                        // their callbacks cannot fire until loading finishes.
                        if (loadState != LoadState.Loading) {
                            PlayerControls(viewModel, playbackController, navigator, onPlayClick)
                        }

                        // The fixed height of twice extraLarge, plus the navigation bar inset,
                        // leaves the details a predictable strip at the bottom.
                        Box(
                            modifier = Modifier
                                .height(AppTheme.spacing.extraLarge * 2)
                                .navigationBarsPadding(),
                            contentAlignment = Alignment.BottomCenter
                        ) {
                            ExperienceDetails(
                                experience,
                                viewModel,
                                playbackController,
                                Modifier.fillMaxWidth(),
                                { onPlayClick(it) }
                            )
                        }
                    }
                }

                // debounce(150L) passes a position only after 150 ms with no newer value, so rapid
                // updates reach the progress bar as the last value of each burst, and
                // filterNotNull keeps null positions out.
                PlaybackProgress(
                    viewModel.positionUpdates.debounce(150L).filterNotNull(),
                    viewModel.currentExperience,
                    { onPlayClick(it) },
                    viewModel::onPlayButtonTap
                ) {
                    // This trailing lambda is the slot content passed to PlaybackProgress, and it
                    // shows the experience info along with the event logger.
                    PlaybackInfo(eventLogger, experience)
                }

                Spacer(Modifier.height(AppTheme.spacing.medium))
            }
        }
    }
}
