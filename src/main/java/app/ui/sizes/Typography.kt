/*
 * Defines the app's font family and two font-size sets, turns a size set into a Material
 * Typography, and provides the result through a static composition local. AppTheme.ApplySystemBars
 * builds the typography with buildTypography and wraps its content in ProvideTypography, and
 * AppTheme.typography reads localTypography back.
 */
package app.ui.sizes

import androidx.compose.material.Typography as MaterialTypography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object Typography {

    // Built but never referenced
    private val fullFontFamily = FontFamily(
        Font(
            resId = 2131296258,
            weight = FontWeight.Bold
        ),
        Font(
            resId = 2131296259,
            weight = FontWeight.Bold,
            style = FontStyle.Italic
        ),

        Font(
            resId = 2131296260,
            weight = FontWeight.ExtraBold
        ),
        Font(
            resId = 2131296261,
            weight = FontWeight.ExtraBold,
            style = FontStyle.Italic
        ),

        Font(
            resId = 2131296262,
            style = FontStyle.Italic
        ),

        Font(
            resId = 2131296263,
            weight = FontWeight.Light
        ),
        Font(
            resId = 2131296264,
            weight = FontWeight.Light,
            style = FontStyle.Italic
        ),

        Font(
            resId = 2131296265
        ),

        Font(
            resId = 2131296266,
            weight = FontWeight.SemiBold
        ),
        Font(
            resId = 2131296267,
            weight = FontWeight.SemiBold,
            style = FontStyle.Italic
        )
    )

    /**
     * Two faces, bold and regular; the styles built below ask for SemiBold and Normal, so SemiBold
     * has no face of its own and goes through font matching.
     */
    val fontFamily = FontFamily(
        Font(
            resId = 2131296256,
            weight = FontWeight.Bold
        ),
        Font(
            resId = 2131296257
        )
    )

    /**
     * FontSizes with all its defaults; AppTheme uses it on the largest screens.
     */
    val defaultFontSizes = FontSizes()

    /**
     * Positional, so the eight sizes must follow the FontSizes constructor order; they run from
     * 23.sp down to 10.sp.
     */
    val compactFontSizes = FontSizes(
        23.sp, 17.sp, 14.sp, 12.sp, 12.sp,
        12.sp, 12.sp, 10.sp
    )

    /**
     * Sets only h1 to h4, subtitle1, subtitle2 and body1, each in fontFamily, and the remaining
     * Material styles keep the library defaults. Headings and subtitle1 are SemiBold, while
     * subtitle2 and body1 are Normal.
     */
    fun buildTypography(fontSizes: FontSizes): MaterialTypography {
        val h1 = TextStyle(fontSize = fontSizes.h1.textUnit, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily)
        val h2 = TextStyle(fontSize = fontSizes.h2.textUnit, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily)
        val h3 = TextStyle(fontSize = fontSizes.h3.textUnit, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily)
        val h4 = TextStyle(fontSize = fontSizes.h4.textUnit, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily)
        val subtitle1 = TextStyle(fontSize = fontSizes.subtitle1.textUnit, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily)
        val subtitle2 = TextStyle(fontSize = fontSizes.subtitle2.textUnit, fontWeight = FontWeight.Normal, fontFamily = fontFamily)
        val body1 = TextStyle(fontSize = fontSizes.body1.textUnit, fontWeight = FontWeight.Normal, fontFamily = fontFamily)

        return MaterialTypography(
            h1 = h1,
            h2 = h2,
            h3 = h3,
            h4 = h4,
            subtitle1 = subtitle1,
            subtitle2 = subtitle2,
            body1 = body1
        )
    }

    /**
     * Material's default typography, without fontFamily, is what readers get when no
     * ProvideTypography is above them.
     */
    val localTypography = staticCompositionLocalOf { MaterialTypography() }

    @Composable
    fun ProvideTypography(
        typography: MaterialTypography,
        content: @Composable () -> Unit
    ) {
        // Keyed on typography, so a new value passed to this call site replaces the remembered one.
        val rememberedTypography = remember(typography) { typography }

        // Static local: providing a new typography recomposes all content below instead of only
        // the readers.
        CompositionLocalProvider(
            localTypography provides rememberedTypography,
            content = content
        )
    }
}
