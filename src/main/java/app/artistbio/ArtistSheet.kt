/*
 * Draws the artist sheet. The content composable watches the repository's flow for one artist id,
 * keeps the latest artist in local state and hands it to a row composable that shows the picture
 * and name. A tap goes through a handler built from that state and the main view model.
 */
package app.artistbio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.bottomsheet.UiCallback
import app.experience2.PlayerViewModel
import app.experience4.ExperienceViewModel
import app.model2.Artist
import app.player.ui.StateValueConsumer
import app.theme.LocalTypography
import app.ui.sizes.Dimens
import app.ui.sizes.TextPrimary
import fm.aimi.android.app.R

/**
 * The artist sheet (the bottom sheet's ArtistEvent): the artist's picture and name; a tap opens
 * the artist's page (UiCallback kind 0, through the main view model's navigator).
 */
@Composable
fun ArtistSheetContent(artistId: Long, mainViewModel: PlayerViewModel, viewModel: ExperienceViewModel = hiltViewModel()) {
    // Keyed on artistId, so a new id starts again from null rather than showing the previous
    // artist.
    val artist: MutableState<Artist?> = remember(artistId) { mutableStateOf(null) }
    // A changed artistId cancels the old collection and starts one for the new id; each emission
    // replaces the state.
    LaunchedEffect(artistId) { viewModel.artistRepository.observeArtist(artistId).collect { artist.value = it } }
    // Remembered on the state object and the main view model, so recomposition keeps one handler
    // instead of building a new one each time.
    val onTap = remember(artist, mainViewModel) { StateValueConsumer(artist, UiCallback(0, mainViewModel), 0) }
    ArtistRow(artist.value) { onTap.invoke() }
}

/** An artist's round picture (its placeholder) and name, in one tappable row; the name shows once the artist is known. */
@Composable
fun ArtistRow(artist: Artist?, onTap: () -> Unit) {
    val dimensions = Dimens.localDimensions.current
    // clickable comes before padding, so the whole padded row, not only its content, takes the
    // tap.
    Row(
        modifier = Modifier.fillMaxWidth().testTag("artist").clickable(onClick = onTap).padding(dimensions.xLarge.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NetworkImage(artist?.imageUrl, Modifier.size(40.dp).clip(CircleShape), painterResource(R.drawable.artist_placeholder))
        Spacer(Modifier.width(dimensions.small.dp))
        Text(artist?.name ?: "", color = TextPrimary, style = LocalTypography.current.subtitle1)
    }
}
