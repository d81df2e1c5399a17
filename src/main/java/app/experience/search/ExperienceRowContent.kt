/*
 * Draws one clickable lazy-list row that shows a plain string picked by index from the held list.
 * Tapping the row reports that string together with the token type fixed at construction, so each
 * instance reports only one token type.
 */
package app.experience.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import app.theme.LocalDimensions
import app.theme.LocalThemeColors
import app.theme.LocalTypography

internal class ExperienceRowContent(
    private val experiences: List<String>,
    private val onSelect: (String, SearchTokenType) -> Unit,
    private val token: SearchTokenType,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within the list's bounds, because a plain list get throws on an
        // out-of-range index.
        val experience = experiences[index]
        // The background comes before the padding, so the theme colour also fills the padded
        // margin. The clickable comes after the padding, so the tap area is the inner region only.
        Column(
            modifier =
                Modifier
                    .background(LocalThemeColors.current.background, RectangleShape)
                    .fillMaxWidth()
                    .padding(LocalDimensions.current.medium * 1.5f)
                    .clickable { onSelect(experience, token) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The white colour and semibold weight override whatever the theme's h2 style sets.
            Text(
                text = experience,
                style = LocalTypography.current.h2.copy(color = Color.White, fontWeight = FontWeight.SemiBold),
            )
        }
    }
}
