package app.artistbio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.experience.search.LiveExperience
import app.experience.search.SearchActions
import app.experience4.ExperienceViewModel
import app.theme.LocalThemeColors
import app.theme.LocalTypography
import app.ui.sizes.Dimens
import fm.aimi.android.app.R

/**
 * One experience row of a lazy list: art (a plain placeholder), title and artist; tapping the row
 * calls [reportSelect], its info button [play] (the experience-info sheet) and its download
 * indicator [info] (the download sheet), each with the row's experience.
 */
internal class ArtistBioItemContent(
    private val experiences: List<LiveExperience>,
    private val viewModel: SearchActions,
    private val experienceViewModel: ExperienceViewModel,
    private val reportSelect: (LiveExperience) -> Unit,
    private val play: (LiveExperience) -> Unit,
    private val info: (LiveExperience) -> Unit,
) {
    @Composable
    operator fun invoke(index: Int) {
        val experience = experiences[index]
        val dimensions = Dimens.localDimensions.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { reportSelect(experience) }
                .padding(horizontal = dimensions.aroundScreen.dp, vertical = dimensions.small.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.size(dimensions.playBarImage.dp).background(LocalThemeColors.current.primary))
            Column(Modifier.weight(1f).padding(horizontal = dimensions.medium.dp)) {
                Text(experience.title, style = LocalTypography.current.subtitle1)
                Text(experience.artistName, style = LocalTypography.current.body1)
            }
            IconButton(onClick = { info(experience) }) {
                Icon(Icons.Filled.KeyboardArrowDown, contentDescription = stringResource(R.string.search_download_indicator))
            }
            IconButton(onClick = { play(experience) }) {
                Icon(Icons.Filled.Info, contentDescription = stringResource(R.string.search_experience_info))
            }
        }
    }
}
