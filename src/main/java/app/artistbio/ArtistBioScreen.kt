/*
 * Shows an artist's profile: a circular photo with a share button, a "View Bio" link, a
 * height-capped list of the artist's experiences, and a back-arrow header titled with the artist's
 * name. ArtistBioScreen gets both view models through Hilt, writes the given id into
 * ArtistBioViewModel.experienceIdFlow, and passes everything to ArtistBioContent, which only
 * collects flows and forwards taps. Artist data reaches the UI through uiState and experiences.
 * Both are collected as null until they first emit, so the first frame has no image url, an empty
 * title and no rows.
 */
package app.artistbio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.experience4.ExperienceViewModel
import app.ui.sizes.ThemeDimensions
import app.license.ui.HeaderBackButtonModel
import app.license.ui.HeaderModel
import app.license.ui.HeaderTextTitle

@Composable
fun ArtistBioScreen(
    id: Long,
    onBackTapped: () -> Unit,
    onFullBioTapped: (id: String) -> Unit,
    onExperienceTapped: (id: String) -> Unit,
    onExperienceInfoTapped: (id: String) -> Unit,
    onDownloadIndicatorTappedForExperience: (am: String) -> Unit,
    shareViewModel: AccountViewModel,
    elevation: Float,
) {
    val artistBioViewModel = hiltViewModel<ArtistBioViewModel>()
    val experienceViewModel = hiltViewModel<ExperienceViewModel>()
    // This runs on every recomposition. A MutableStateFlow ignores a value equal to its current
    // one, so repeating the same id does not restart the lookup. A different id makes the view
    // model's flatMapLatest switch to that artist.
    artistBioViewModel.experienceIdFlow.value = id
    ArtistBioContent(
        onBackTapped = onBackTapped,
        onFullBioTapped = onFullBioTapped,
        onExperienceTapped = onExperienceTapped,
        onExperienceInfoTapped = onExperienceInfoTapped,
        onDownloadIndicatorTappedForExperience = onDownloadIndicatorTappedForExperience,
        artistBioViewModel = artistBioViewModel,
        experienceViewModel = experienceViewModel,
        shareViewModel = shareViewModel,
        elevation = elevation,
    )
}

@Composable
public fun ArtistBioContent(
    onBackTapped: () -> Unit,
    onFullBioTapped: (id: String) -> Unit,
    onExperienceTapped: (id: String) -> Unit,
    onExperienceInfoTapped: (id: String) -> Unit,
    onDownloadIndicatorTappedForExperience: (am: String) -> Unit,
    artistBioViewModel: ArtistBioViewModel,
    experienceViewModel: ExperienceViewModel,
    shareViewModel: AccountViewModel,
    elevation: Float,
) {
    // This starts as null, so every read below guards with ?. until uiState emits the first
    // artist.
    val artistState = artistBioViewModel.uiState.collectAsState(initial = null)
    // A null from the flow becomes an empty list, so the LazyColumn shows no rows until
    // experiences arrive.
    val experiences =
        artistBioViewModel.experiences.collectAsState(initial = null).value ?: emptyList()
    // This is twice the theme spacing, added to the status bar height so content starts below it.
    // With a spacing of 8.dp, the padding is the status bar height plus 16.dp.
    val sp =
        ThemeDimensions.current.spacing * 2f
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = statusBarHeight() + sp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(ThemeDimensions.current.spacing))
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = ThemeDimensions.current.spacing),
        ) {
            // The url is null until the artist loads. The placeholder resource is passed in for
            // that state and for any failed load.
            NetworkImage(
                url = artistState.value?.imageUrl,
                modifier =
                    Modifier
                        .height(ThemeDimensions.current.artistImageSize)
                        .aspectRatio(1f)
                        .clip(CircleShape)
                        .align(Alignment.Center),
                placeholder = painterResource(2131231132),
            )
            // This shares the Box with the photo. The photo is centred and this button is aligned
            // to the end edge. It receives the artist even while that is still null.
            ShareArtistButton(
                artistState.value,
                shareViewModel,
                Modifier.align(Alignment.CenterEnd),
            )
        }
        Box(
            modifier = Modifier.fillMaxWidth().padding(end = ThemeDimensions.current.spacing),
            contentAlignment = Alignment.CenterEnd,
        ) {
            UnderlinedText(
                text = "View Bio",
                modifier = Modifier.clickable { artistState.value?.bio?.let(onFullBioTapped) },
                underlineThickness = 2.dp,
                lineHeightScale = 1.5f,
            )
        }
        Spacer(Modifier.height(ThemeDimensions.current.spacing))
        // The height is capped at 600.dp, so a long experience list scrolls inside this region
        // instead of stretching the Column without limit.
        LazyColumn(
            modifier =
                Modifier
                    .heightIn(max = 600.dp)
                    .padding(
                        start = ThemeDimensions.current.listPadding,
                        end = ThemeDimensions.current.listPadding,
                        bottom = ThemeDimensions.current.listPadding,
                    ),
        ) {
            // Each row gets the same shared experienceViewModel and the same tap callbacks. Only
            // the experience differs from row to row.
            items(experiences) { experience ->
                ArtistExperienceItem(
                    experience = experience,
                    experienceViewModel = experienceViewModel,
                    onExperienceTapped = onExperienceTapped,
                    onExperienceInfoTapped = onExperienceInfoTapped,
                    onDownloadIndicatorTapped = onDownloadIndicatorTappedForExperience,
                    elevation = elevation,
                )
            }
        }
    }
    // This is emitted after the Column, so it is placed by the caller's container. The title is
    // the artist's name, or an empty string before the artist loads.
    BackArrowHeader(
        model =
            HeaderModel(
                HeaderBackButtonModel(),
                HeaderTextTitle(artistState.value?.name ?: ""),
                false,
            ),
        onBackTapped = { onBackTapped() },
        onTitleTapped = {},
    )
}
