package app.ui.sizes

import androidx.compose.material.Typography as MaterialTypography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.isUnspecified

/**
 * Kotlin callers build Dimensions with Dp and TextUnit values, by name or in the constructor's order;
 * the decompiled class holds them as floats and packed longs. An argument left out takes the class's
 * own default through its default masks (bit = the argument's place in the data class).
 * minButtonSize has no field in Dimensions and nothing reads it, so it is not kept.
 */
fun Dimensions(
    tiny: Dp = Dp.Unspecified, xxSmall: Dp = Dp.Unspecified, xSmall: Dp = Dp.Unspecified,
    small: Dp = Dp.Unspecified, medium: Dp = Dp.Unspecified, large: Dp = Dp.Unspecified,
    xLarge: Dp = Dp.Unspecified, xxLarge: Dp = Dp.Unspecified, playBarImage: Dp = Dp.Unspecified,
    bottomNavigationHeight: Dp = Dp.Unspecified, fullScreenPlayerCoverImageToTop: Dp = Dp.Unspecified,
    sectionPillHeight: Dp = Dp.Unspecified, onboardingButtonHeight: Dp = Dp.Unspecified,
    onboardingAimiLogoWidth: Dp = Dp.Unspecified, sectionTitle: Dp = Dp.Unspecified,
    aimiExpGridHeight: Dp = Dp.Unspecified, featuredArtistGridHeight: Dp = Dp.Unspecified,
    featuredExpGridHeight: Dp = Dp.Unspecified, compactCardHeight: Dp = Dp.Unspecified,
    fullCardHeight: Dp = Dp.Unspecified, playBarHeight: Dp = Dp.Unspecified,
    playButtonOnFullScreenPlayer: Dp = Dp.Unspecified, playButtonOnBottomSheet: Dp = Dp.Unspecified,
    headerHeightWithLogo: Dp = Dp.Unspecified, headerHeightWithTitle: Dp = Dp.Unspecified,
    listItemHeight: Dp = Dp.Unspecified, searchBarHeight: Dp = Dp.Unspecified,
    artistHeroImageHeight: Dp = Dp.Unspecified, artistHeroImageFadingHeight: Dp = Dp.Unspecified,
    experienceInfoImageSize: Dp = Dp.Unspecified, infoButton: Dp = Dp.Unspecified,
    moreButton: Dp = Dp.Unspecified, backButton: Dp = Dp.Unspecified,
    bottomNavigationIcon: Dp = Dp.Unspecified, infoDescriptionLineHeight: TextUnit = TextUnit.Unspecified,
    thumbIconSize: Dp = Dp.Unspecified, shuffleTopPadding: Dp = Dp.Unspecified,
    tinyText: TextUnit = TextUnit.Unspecified, xThin: Dp = Dp.Unspecified, thin: Dp = Dp.Unspecified,
    mediumThick: Dp = Dp.Unspecified, thick: Dp = Dp.Unspecified,
    @Suppress("UNUSED_PARAMETER") minButtonSize: Dp = Dp.Unspecified,
): Dimensions {
    val masks = IntArray(2)
    fun dp(value: Dp, bit: Int): Float {
        if (value.isUnspecified) masks[bit / 32] = masks[bit / 32] or (1 shl (bit % 32))
        return value.value
    }
    fun text(value: TextUnit, bit: Int): Long {
        if (value.isUnspecified) masks[bit / 32] = masks[bit / 32] or (1 shl (bit % 32))
        return value.packed
    }
    return Dimensions(
        dp(tiny, 0), dp(xxSmall, 1), dp(xSmall, 2), dp(small, 3), dp(medium, 4), dp(large, 5),
        dp(xLarge, 6), dp(xxLarge, 7), dp(playBarImage, 14), dp(bottomNavigationHeight, 15),
        dp(fullScreenPlayerCoverImageToTop, 16), dp(sectionPillHeight, 17),
        dp(onboardingButtonHeight, 21), dp(onboardingAimiLogoWidth, 22), dp(sectionTitle, 24),
        dp(aimiExpGridHeight, 25), dp(featuredArtistGridHeight, 26), dp(featuredExpGridHeight, 27),
        dp(compactCardHeight, 28), dp(fullCardHeight, 29), dp(playBarHeight, 30),
        dp(playButtonOnFullScreenPlayer, 32), dp(playButtonOnBottomSheet, 33),
        dp(headerHeightWithLogo, 34), dp(headerHeightWithTitle, 35), dp(listItemHeight, 37),
        dp(searchBarHeight, 38), dp(artistHeroImageHeight, 39), dp(artistHeroImageFadingHeight, 40),
        dp(experienceInfoImageSize, 41), dp(infoButton, 42), dp(moreButton, 43), dp(backButton, 45),
        dp(bottomNavigationIcon, 47), text(infoDescriptionLineHeight, 48), dp(thumbIconSize, 49),
        dp(shuffleTopPadding, 50), text(tinyText, 51), dp(xThin, 52), dp(thin, 53),
        dp(mediumThick, 54), dp(thick, 55), masks[0], masks[1],
    )
}

/** FontSizes from TextUnit values, in the constructor's order. */
fun FontSizes(
    h1: TextUnit, h2: TextUnit, h3: TextUnit, h4: TextUnit, subtitle1: TextUnit, subtitle2: TextUnit,
    body1: TextUnit, smallText: TextUnit,
): FontSizes = FontSizes(h1.packed, h2.packed, h3.packed, h4.packed, subtitle1.packed, subtitle2.packed, body1.packed, smallText.packed)

/** The packed long a decompiled class holds for this text unit (type in bits 32-39, value bits below). */
internal val TextUnit.packed: Long
    get() = when {
        isSp -> (1L shl 32) or (value.toRawBits().toLong() and 0xFFFFFFFFL)
        isEm -> (2L shl 32) or (value.toRawBits().toLong() and 0xFFFFFFFFL)
        else -> 0x7FC00000L
    }

/** The text unit of a packed long held by a decompiled class. */
val Long.textUnit: TextUnit
    get() = when ((this ushr 32) and 0xFF) {
        1L -> TextUnit(Float.fromBits(toInt()), TextUnitType.Sp)
        2L -> TextUnit(Float.fromBits(toInt()), TextUnitType.Em)
        else -> TextUnit.Unspecified
    }

/** The typography AppTheme provides. */
val AppTheme.typography: MaterialTypography
    @Composable @ReadOnlyComposable get() = Typography.localTypography.current

/** Body text style: Material's body1. */
val MaterialTypography.body: TextStyle
    get() = body1
