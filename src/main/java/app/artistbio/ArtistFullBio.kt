/*
 * Shows an artist's full bio. The screen composable gets the route's view model, writes the artist
 * id into its experienceIdFlow and passes the model to the content composable. The content
 * collects uiState and draws the picture, the bio and a back header titled with the name. Until
 * the first artist arrives every value reads null, so the picture falls back to its placeholder
 * and the texts are empty.
 */
package app.artistbio

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.license.ui.HeaderBackButtonModel
import app.license.ui.HeaderModel
import app.license.ui.HeaderTextTitle
import app.theme.LocalTypography
import app.ui.sizes.TextPrimary
import app.ui.sizes.ThemeDimensions
import fm.aimi.android.app.R

/** The artist's full bio page (route artist_full_bio/{id}), with the view model Hilt gives the route. */
@Composable
fun ArtistFullBioScreen(id: Long, topPadding: Float, onBackTapped: () -> Unit) {
    // hiltViewModel looks the model up in the current ViewModelStoreOwner, so each recomposition
    // gets the same instance instead of a new one.
    val artistBioViewModel = hiltViewModel<ArtistBioViewModel>()
    // As on the artist page: a StateFlow ignores an equal id, so only a new artist reloads.
    artistBioViewModel.experienceIdFlow.value = id
    ArtistFullBioContent(artistBioViewModel, topPadding, onBackTapped)
}

/**
 * The artist's picture, name and whole bio, scrolling under a back header; empty until the
 * artist loads.
 */
@Composable
fun ArtistFullBioContent(artistBioViewModel: ArtistBioViewModel, topPadding: Float, onBackTapped: () -> Unit) {
    // Null until uiState first emits; each later emission recomposes the page.
    val artist = artistBioViewModel.uiState.collectAsState(initial = null).value
    val spacing = ThemeDimensions.current.spacing
    // Padding comes after verticalScroll, so it sits inside the scrolled content and scrolls away
    // with it. With topPadding 56f, a 24 dp status bar and 8 dp spacing, the top inset is 56 + 24
    // + 16 = 96 dp.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(top = topPadding.dp + statusBarHeight() + spacing * 2f)
            .padding(horizontal = ThemeDimensions.current.listPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(spacing * 2f))
        NetworkImage(
            url = artist?.imageUrl,
            modifier = Modifier.height(ThemeDimensions.current.artistImageSize).aspectRatio(1f).clip(CircleShape),
            placeholder = painterResource(R.drawable.artist_placeholder),
        )
        Spacer(Modifier.height(spacing))
        // fillMaxWidth spans the text across the column instead of centering a narrower block.
        Text(artist?.bio ?: "", color = TextPrimary, style = LocalTypography.current.body1, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(spacing))
    }
    BackArrowHeader(
        model = HeaderModel(HeaderBackButtonModel(), HeaderTextTitle(artist?.name ?: ""), false),
        onBackTapped = onBackTapped,
        onTitleTapped = {},
    )
}
