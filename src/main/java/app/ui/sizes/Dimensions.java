/*
 * Holds one immutable set of layout sizes: a base scale from tiny to xxLarge, spacing values
 * copied from that scale, component heights and widths, stroke thicknesses and two long text-unit
 * sizes. The only constructor takes forty-two values plus two bit masks. A set bit swaps in the
 * built-in default for its argument. Six spacing fields are then copied from the base scale, and
 * eight fields get fixed numbers no caller can change. equals, hashCode and toString each walk all
 * fifty-six fields in declaration order, so a new field has to be added to the constructor and to
 * all three methods.
 */
package app.ui.sizes;

import measure.TextUnits;
import unit.FloatUtils;
import unit.TextUnitType;
import unit.TextUnitUtils;
import util.HashMixer;

/**
 * Dimensions used around the app.
 */
public final class Dimensions {
    /**
     * tiny through xxLarge form the base size scale; with their default bits set they are 0.5, 1,
     * 2, 4, 6, 12, 26 and 40, and three of them feed the six spacing fields below.
     */
    public final float tiny;
    public final float xxSmall;
    public final float xSmall;
    public final float small;
    public final float medium;
    public final float large;
    public final float xLarge;
    public final float xxLarge;
    /**
     * aroundScreen, betweenCards, betweenSections and betweenListItemsSmall all end up equal to
     * large, underTitle to medium and betweenListItems to xLarge; none of these six is a
     * constructor parameter, so they change only through those three.
     */
    public final float aroundScreen;
    public final float betweenCards;
    public final float underTitle;
    public final float betweenSections;
    public final float betweenListItems;
    public final float betweenListItemsSmall;
    public final float playBarImage;
    public final float bottomNavigationHeight;
    public final float fullScreenPlayerCoverImageToTop;
    public final float sectionPillHeight;
    /**
     * sectionPillMaxWidth, feedbackPillHeight, focusedTrackSliderHeight, noResultsTopPadding,
     * playerMetadataHeight, nullHeaderHeight, moreButtonSmall and soloButtonWidth are set to fixed
     * numbers in the constructor and have no parameter or mask bit, so every instance holds the
     * same values for them.
     */
    public final float sectionPillMaxWidth;
    public final float feedbackPillHeight;
    public final float focusedTrackSliderHeight;
    public final float onboardingButtonHeight;
    public final float onboardingAimiLogoWidth;
    public final float noResultsTopPadding;
    public final float sectionTitle;
    public final float aimiExpGridHeight;
    public final float featuredArtistGridHeight;
    public final float featuredExpGridHeight;
    public final float compactCardHeight;
    public final float fullCardHeight;
    public final float playBarHeight;
    public final float playerMetadataHeight;
    public final float playButtonOnFullScreenPlayer;
    public final float playButtonOnBottomSheet;
    public final float headerHeightWithLogo;
    public final float headerHeightWithTitle;
    public final float nullHeaderHeight;
    public final float listItemHeight;
    public final float searchBarHeight;
    public final float artistHeroImageHeight;
    public final float artistHeroImageFadingHeight;
    public final float experienceInfoImageSize;
    public final float infoButton;
    public final float moreButton;
    public final float moreButtonSmall;
    public final float backButton;
    public final float soloButtonWidth;
    public final float bottomNavigationIcon;
    /**
     * A long holding a text-unit value, by default TextUnits.sp(22), not a plain float; equals and
     * toString therefore go through TextUnitUtils instead of FloatUtils, and hashCode uses mixLong
     * for it.
     */
    public final long infoDescriptionLineHeight;
    public final float thumbIconSize;
    public final float shuffleTopPadding;
    /**
     * Same long text-unit form as infoDescriptionLineHeight, with a default of TextUnits.sp(10).
     */
    public final long tinyText;
    /**
     * Stroke thicknesses, defaulting to 1, 2, 4 and 6 for xThin, thin, mediumThick and thick.
     */
    public final float xThin;
    public final float thin;
    public final float mediumThick;
    public final float thick;

    /**
     * Each bit set in the two masks replaces the matching argument by its default value.
     */
    public Dimensions(float tiny, float xxSmall, float xSmall, float small, float medium, float large, float xLarge, float xxLarge, float playBarImage, float bottomNavigationHeight, float fullScreenPlayerCoverImageToTop, float sectionPillHeight, float onboardingButtonHeight, float onboardingAimiLogoWidth, float sectionTitle, float aimiExpGridHeight, float featuredArtistGridHeight, float featuredExpGridHeight, float compactCardHeight, float fullCardHeight, float playBarHeight, float playButtonOnFullScreenPlayer, float playButtonOnBottomSheet, float headerHeightWithLogo, float headerHeightWithTitle, float listItemHeight, float searchBarHeight, float artistHeroImageHeight, float artistHeroImageFadingHeight, float experienceInfoImageSize, float infoButton, float moreButton, float backButton, float bottomNavigationIcon, long infoDescriptionLineHeight, float thumbIconSize, float shuffleTopPadding, long tinyText, float xThin, float thin, float mediumThick, float thick, int defaultsMask0, int defaultsMask1) {
        // Bit n of defaultsMask0 stands for the nth declared field counting from zero, and
        // defaultsMask1 continues from field 32, so 0x200000, bit 21, is onboardingButtonHeight,
        // the 22nd field. Bits for fields without a parameter, such as bits 8 to 13 of the first
        // mask for the derived spacing, are never tested. Each check touches only its own
        // parameter, so the checks may run in any order; with both masks 0 every argument is kept
        // as passed.
        if ((defaultsMask0 & 0x200000) != 0) {
            onboardingButtonHeight = 46;
        }
        if ((defaultsMask0 & 0x400000) != 0) {
            onboardingAimiLogoWidth = 100;
        }
        if ((defaultsMask0 & 0x1000000) != 0) {
            sectionTitle = 40;
        }
        if ((defaultsMask0 & 0x2000000) != 0) {
            aimiExpGridHeight = 390;
        }
        if ((defaultsMask0 & 0x4000000) != 0) {
            featuredArtistGridHeight = 135;
        }
        if ((defaultsMask0 & 0x8000000) != 0) {
            featuredExpGridHeight = 300;
        }
        if ((defaultsMask0 & 0x10000000) != 0) {
            compactCardHeight = 180;
        }
        if ((defaultsMask0 & 0x20000000) != 0) {
            fullCardHeight = 300;
        }
        // The second mask starts over at bit 0 with playButtonOnFullScreenPlayer, field 32; for
        // example defaultsMask1 = 0x3 resets both play buttons to 56 and 50 and leaves every other
        // argument alone.
        if ((defaultsMask1 & 1) != 0) {
            playButtonOnFullScreenPlayer = 56;
        }
        if ((defaultsMask1 & 2) != 0) {
            playButtonOnBottomSheet = 50;
        }
        if ((defaultsMask1 & 4) != 0) {
            headerHeightWithLogo = 68;
        }
        if ((defaultsMask1 & 8) != 0) {
            headerHeightWithTitle = 58;
        }
        // Bit 4 of this mask, 0x10, lines up with nullHeaderHeight, which is fixed at 0, so the
        // list item height sits at 0x20.
        if ((defaultsMask1 & 0x20) != 0) {
            listItemHeight = 100;
        }
        if ((defaultsMask1 & 0x8000) != 0) {
            bottomNavigationIcon = 25;
        }
        if ((defaultsMask1 & 0x10000) != 0) {
            // Unlike the float defaults this one is a text unit built by TextUnits.sp, matching
            // the long type of the parameter.
            infoDescriptionLineHeight = TextUnits.sp(22);
        }
        if ((defaultsMask1 & 0x20000) != 0) {
            thumbIconSize = 38;
        }
        if ((defaultsMask1 & 0x40000) != 0) {
            shuffleTopPadding = 2;
        }
        if ((defaultsMask1 & 0x80000) != 0) {
            tinyText = TextUnits.sp(10);
        }
        if ((defaultsMask1 & 0x100000) != 0) {
            xThin = 1;
        }
        if ((defaultsMask1 & 0x200000) != 0) {
            thin = 2;
        }
        if ((defaultsMask1 & 0x400000) != 0) {
            mediumThick = 4;
        }
        // The base scale gets its defaults before any field is written, so the derived spacing
        // below sees the final values: with bit 0x20 set, large becomes 12 and that 12 also lands
        // in aroundScreen, betweenCards, betweenSections and betweenListItemsSmall.
        if ((defaultsMask0 & 1) != 0) {
            tiny = 0.5f;
        }
        if ((defaultsMask0 & 2) != 0) {
            xxSmall = 1;
        }
        if ((defaultsMask0 & 4) != 0) {
            xSmall = 2;
        }
        if ((defaultsMask0 & 8) != 0) {
            small = 4;
        }
        if ((defaultsMask0 & 0x10) != 0) {
            medium = 6;
        }
        if ((defaultsMask0 & 0x20) != 0) {
            large = 12;
        }
        if ((defaultsMask0 & 0x40) != 0) {
            xLarge = 26;
        }
        if ((defaultsMask0 & 0x80) != 0) {
            xxLarge = 40;
        }
        if ((defaultsMask0 & 0x4000) != 0) {
            playBarImage = 6;
        }
        if ((defaultsMask0 & 0x8000) != 0) {
            bottomNavigationHeight = 56;
        }
        if ((defaultsMask0 & 0x10000) != 0) {
            fullScreenPlayerCoverImageToTop = 100;
        }
        if ((defaultsMask0 & 0x20000) != 0) {
            sectionPillHeight = 44;
        }
        // Bit 30 is the highest bit tested in the first mask; bit 31 lines up with
        // playerMetadataHeight, which is fixed.
        if ((defaultsMask0 & 0x40000000) != 0) {
            playBarHeight = 75;
        }
        if ((defaultsMask1 & 0x80) != 0) {
            artistHeroImageHeight = 220;
        }
        if ((defaultsMask1 & 0x100) != 0) {
            artistHeroImageFadingHeight = 100;
        }
        if ((defaultsMask1 & 0x200) != 0) {
            experienceInfoImageSize = 140;
        }
        if ((defaultsMask1 & 0x400) != 0) {
            infoButton = 28;
        }
        if ((defaultsMask1 & 0x800) != 0) {
            moreButton = 32;
        }
        if ((defaultsMask1 & 0x40) != 0) {
            searchBarHeight = 38;
        }
        // 0x1000 and 0x4000 in this mask line up with moreButtonSmall and soloButtonWidth, which
        // take fixed values, so backButton uses 0x2000.
        if ((defaultsMask1 & 0x2000) != 0) {
            backButton = 24;
        }
        if ((defaultsMask1 & 0x800000) != 0) {
            thick = 6;
        }
        this.tiny = tiny;
        this.xxSmall = xxSmall;
        this.xSmall = xSmall;
        this.small = small;
        this.medium = medium;
        this.large = large;
        this.xLarge = xLarge;
        this.xxLarge = xxLarge;
        // From here on every final field is assigned exactly once, as Java requires; the derived
        // spacing reads the parameters after the default checks, so a caller passing large = 16
        // with bit 0x20 clear gets 16 here and in the three fields that copy it.
        this.aroundScreen = large;
        // aroundScreen here is the field set on the line above, because no parameter has that
        // name; definite assignment of the final field lets this compile only while it stays after
        // that line, and the same holds where betweenSections and betweenListItemsSmall read
        // betweenCards and betweenSections.
        this.betweenCards = aroundScreen;
        // underTitle follows medium, 6 by default.
        this.underTitle = medium;
        this.betweenSections = betweenCards;
        // betweenListItems follows xLarge, 26 by default, while betweenListItemsSmall on the next
        // line ends up equal to large through the betweenSections chain.
        this.betweenListItems = xLarge;
        this.betweenListItemsSmall = betweenSections;
        this.playBarImage = playBarImage;
        this.bottomNavigationHeight = bottomNavigationHeight;
        this.fullScreenPlayerCoverImageToTop = fullScreenPlayerCoverImageToTop;
        this.sectionPillHeight = sectionPillHeight;
        this.sectionPillMaxWidth = 250f;
        this.feedbackPillHeight = 44f;
        this.focusedTrackSliderHeight = 140f;
        this.onboardingButtonHeight = onboardingButtonHeight;
        this.onboardingAimiLogoWidth = onboardingAimiLogoWidth;
        this.noResultsTopPadding = 120f;
        this.sectionTitle = sectionTitle;
        this.aimiExpGridHeight = aimiExpGridHeight;
        this.featuredArtistGridHeight = featuredArtistGridHeight;
        this.featuredExpGridHeight = featuredExpGridHeight;
        this.compactCardHeight = compactCardHeight;
        this.fullCardHeight = fullCardHeight;
        this.playBarHeight = playBarHeight;
        this.playerMetadataHeight = 60f;
        this.playButtonOnFullScreenPlayer = playButtonOnFullScreenPlayer;
        this.playButtonOnBottomSheet = playButtonOnBottomSheet;
        this.headerHeightWithLogo = headerHeightWithLogo;
        this.headerHeightWithTitle = headerHeightWithTitle;
        this.nullHeaderHeight = 0f;
        this.listItemHeight = listItemHeight;
        this.searchBarHeight = searchBarHeight;
        this.artistHeroImageHeight = artistHeroImageHeight;
        this.artistHeroImageFadingHeight = artistHeroImageFadingHeight;
        this.experienceInfoImageSize = experienceInfoImageSize;
        this.infoButton = infoButton;
        this.moreButton = moreButton;
        this.moreButtonSmall = 24f;
        this.backButton = backButton;
        this.soloButtonWidth = 72f;
        this.bottomNavigationIcon = bottomNavigationIcon;
        this.infoDescriptionLineHeight = infoDescriptionLineHeight;
        this.thumbIconSize = thumbIconSize;
        this.shuffleTopPadding = shuffleTopPadding;
        this.tinyText = tinyText;
        this.xThin = xThin;
        this.thin = thin;
        this.mediumThick = mediumThick;
        this.thick = thick;
    }

    /**
     * Compares all fifty-six fields in declaration order, the derived and fixed ones too, and
     * returns false at the first difference. Floats go through FloatUtils.equal and the two long
     * text-unit fields through TextUnitUtils.equal, matching the types used in hashCode and
     * toString.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is false for null, so equals(null) returns false without reaching the field
        // checks; as the class is final, other is exactly a Dimensions once this test passes.
        if (!(other instanceof Dimensions)) return false;
        Dimensions that = (Dimensions) other;
        if (!FloatUtils.equal(this.tiny, that.tiny)) return false;
        if (!FloatUtils.equal(this.xxSmall, that.xxSmall)) return false;
        if (!FloatUtils.equal(this.xSmall, that.xSmall)) return false;
        if (!FloatUtils.equal(this.small, that.small)) return false;
        if (!FloatUtils.equal(this.medium, that.medium)) return false;
        if (!FloatUtils.equal(this.large, that.large)) return false;
        if (!FloatUtils.equal(this.xLarge, that.xLarge)) return false;
        if (!FloatUtils.equal(this.xxLarge, that.xxLarge)) return false;
        if (!FloatUtils.equal(this.aroundScreen, that.aroundScreen)) return false;
        if (!FloatUtils.equal(this.betweenCards, that.betweenCards)) return false;
        if (!FloatUtils.equal(this.underTitle, that.underTitle)) return false;
        if (!FloatUtils.equal(this.betweenSections, that.betweenSections)) return false;
        if (!FloatUtils.equal(this.betweenListItems, that.betweenListItems)) return false;
        if (!FloatUtils.equal(this.betweenListItemsSmall, that.betweenListItemsSmall)) return false;
        if (!FloatUtils.equal(this.playBarImage, that.playBarImage)) return false;
        if (!FloatUtils.equal(this.bottomNavigationHeight, that.bottomNavigationHeight)) return false;
        if (!FloatUtils.equal(this.fullScreenPlayerCoverImageToTop, that.fullScreenPlayerCoverImageToTop)) return false;
        if (!FloatUtils.equal(this.sectionPillHeight, that.sectionPillHeight)) return false;
        if (!FloatUtils.equal(this.sectionPillMaxWidth, that.sectionPillMaxWidth)) return false;
        if (!FloatUtils.equal(this.feedbackPillHeight, that.feedbackPillHeight)) return false;
        if (!FloatUtils.equal(this.focusedTrackSliderHeight, that.focusedTrackSliderHeight)) return false;
        if (!FloatUtils.equal(this.onboardingButtonHeight, that.onboardingButtonHeight)) return false;
        if (!FloatUtils.equal(this.onboardingAimiLogoWidth, that.onboardingAimiLogoWidth)) return false;
        if (!FloatUtils.equal(this.noResultsTopPadding, that.noResultsTopPadding)) return false;
        if (!FloatUtils.equal(this.sectionTitle, that.sectionTitle)) return false;
        if (!FloatUtils.equal(this.aimiExpGridHeight, that.aimiExpGridHeight)) return false;
        if (!FloatUtils.equal(this.featuredArtistGridHeight, that.featuredArtistGridHeight)) return false;
        if (!FloatUtils.equal(this.featuredExpGridHeight, that.featuredExpGridHeight)) return false;
        if (!FloatUtils.equal(this.compactCardHeight, that.compactCardHeight)) return false;
        if (!FloatUtils.equal(this.fullCardHeight, that.fullCardHeight)) return false;
        if (!FloatUtils.equal(this.playBarHeight, that.playBarHeight)) return false;
        if (!FloatUtils.equal(this.playerMetadataHeight, that.playerMetadataHeight)) return false;
        if (!FloatUtils.equal(this.playButtonOnFullScreenPlayer, that.playButtonOnFullScreenPlayer)) return false;
        if (!FloatUtils.equal(this.playButtonOnBottomSheet, that.playButtonOnBottomSheet)) return false;
        if (!FloatUtils.equal(this.headerHeightWithLogo, that.headerHeightWithLogo)) return false;
        if (!FloatUtils.equal(this.headerHeightWithTitle, that.headerHeightWithTitle)) return false;
        if (!FloatUtils.equal(this.nullHeaderHeight, that.nullHeaderHeight)) return false;
        if (!FloatUtils.equal(this.listItemHeight, that.listItemHeight)) return false;
        if (!FloatUtils.equal(this.searchBarHeight, that.searchBarHeight)) return false;
        if (!FloatUtils.equal(this.artistHeroImageHeight, that.artistHeroImageHeight)) return false;
        if (!FloatUtils.equal(this.artistHeroImageFadingHeight, that.artistHeroImageFadingHeight)) return false;
        if (!FloatUtils.equal(this.experienceInfoImageSize, that.experienceInfoImageSize)) return false;
        if (!FloatUtils.equal(this.infoButton, that.infoButton)) return false;
        if (!FloatUtils.equal(this.moreButton, that.moreButton)) return false;
        if (!FloatUtils.equal(this.moreButtonSmall, that.moreButtonSmall)) return false;
        if (!FloatUtils.equal(this.backButton, that.backButton)) return false;
        if (!FloatUtils.equal(this.soloButtonWidth, that.soloButtonWidth)) return false;
        if (!FloatUtils.equal(this.bottomNavigationIcon, that.bottomNavigationIcon)) return false;
        if (!TextUnitUtils.equal(this.infoDescriptionLineHeight, that.infoDescriptionLineHeight)) return false;
        if (!FloatUtils.equal(this.thumbIconSize, that.thumbIconSize)) return false;
        if (!FloatUtils.equal(this.shuffleTopPadding, that.shuffleTopPadding)) return false;
        if (!TextUnitUtils.equal(this.tinyText, that.tinyText)) return false;
        if (!FloatUtils.equal(this.xThin, that.xThin)) return false;
        if (!FloatUtils.equal(this.thin, that.thin)) return false;
        if (!FloatUtils.equal(this.mediumThick, that.mediumThick)) return false;
        if (!FloatUtils.equal(this.thick, that.thick)) return false;
        return true;
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31: each mixFloat or mixLong
     * call takes the next field, the running result and 31, and the chain is seeded with tiny's
     * Float.hashCode times 31. The terms for aimiExpGridHeight and shuffleTopPadding are written
     * out as (Float.hashCode(x) + result) * 31, and thick, the last field, is added without a
     * final multiply. Any field added to equals has to join this chain so that equal instances
     * keep equal hashes.
     */
    @Override
    public final int hashCode() {
        int result = Float.hashCode(tiny) * 31;
        result = HashMixer.mixFloat(xxSmall, result, 31);
        result = HashMixer.mixFloat(xSmall, result, 31);
        result = HashMixer.mixFloat(small, result, 31);
        result = HashMixer.mixFloat(medium, result, 31);
        result = HashMixer.mixFloat(large, result, 31);
        result = HashMixer.mixFloat(xLarge, result, 31);
        result = HashMixer.mixFloat(xxLarge, result, 31);
        result = HashMixer.mixFloat(aroundScreen, result, 31);
        result = HashMixer.mixFloat(betweenCards, result, 31);
        result = HashMixer.mixFloat(underTitle, result, 31);
        result = HashMixer.mixFloat(betweenSections, result, 31);
        result = HashMixer.mixFloat(betweenListItems, result, 31);
        result = HashMixer.mixFloat(betweenListItemsSmall, result, 31);
        result = HashMixer.mixFloat(playBarImage, result, 31);
        result = HashMixer.mixFloat(bottomNavigationHeight, result, 31);
        result = HashMixer.mixFloat(fullScreenPlayerCoverImageToTop, result, 31);
        result = HashMixer.mixFloat(sectionPillHeight, result, 31);
        result = HashMixer.mixFloat(sectionPillMaxWidth, result, 31);
        result = HashMixer.mixFloat(feedbackPillHeight, result, 31);
        result = HashMixer.mixFloat(focusedTrackSliderHeight, result, 31);
        result = HashMixer.mixFloat(onboardingButtonHeight, result, 31);
        result = HashMixer.mixFloat(onboardingAimiLogoWidth, result, 31);
        result = HashMixer.mixFloat(noResultsTopPadding, result, 31);
        result = HashMixer.mixFloat(sectionTitle, result, 31);
        result = (Float.hashCode(aimiExpGridHeight) + result) * 31;
        result = HashMixer.mixFloat(featuredArtistGridHeight, result, 31);
        result = HashMixer.mixFloat(featuredExpGridHeight, result, 31);
        result = HashMixer.mixFloat(compactCardHeight, result, 31);
        result = HashMixer.mixFloat(fullCardHeight, result, 31);
        result = HashMixer.mixFloat(playBarHeight, result, 31);
        result = HashMixer.mixFloat(playerMetadataHeight, result, 31);
        result = HashMixer.mixFloat(playButtonOnFullScreenPlayer, result, 31);
        result = HashMixer.mixFloat(playButtonOnBottomSheet, result, 31);
        result = HashMixer.mixFloat(headerHeightWithLogo, result, 31);
        result = HashMixer.mixFloat(headerHeightWithTitle, result, 31);
        result = HashMixer.mixFloat(nullHeaderHeight, result, 31);
        result = HashMixer.mixFloat(listItemHeight, result, 31);
        result = HashMixer.mixFloat(searchBarHeight, result, 31);
        result = HashMixer.mixFloat(artistHeroImageHeight, result, 31);
        result = HashMixer.mixFloat(artistHeroImageFadingHeight, result, 31);
        result = HashMixer.mixFloat(experienceInfoImageSize, result, 31);
        result = HashMixer.mixFloat(infoButton, result, 31);
        result = HashMixer.mixFloat(moreButton, result, 31);
        result = HashMixer.mixFloat(moreButtonSmall, result, 31);
        result = HashMixer.mixFloat(backButton, result, 31);
        result = HashMixer.mixFloat(soloButtonWidth, result, 31);
        result = HashMixer.mixFloat(bottomNavigationIcon, result, 31);
        TextUnitType[] types = TextUnitUtils.types;
        // The two text-unit fields are longs, so they go through mixLong rather than mixFloat.
        result = HashMixer.mixLong(infoDescriptionLineHeight, result, 31);
        result = HashMixer.mixFloat(thumbIconSize, result, 31);
        result = (Float.hashCode(shuffleTopPadding) + result) * 31;
        result = HashMixer.mixLong(tinyText, result, 31);
        result = HashMixer.mixFloat(xThin, result, 31);
        result = HashMixer.mixFloat(thin, result, 31);
        result = HashMixer.mixFloat(mediumThick, result, 31);
        return Float.hashCode(thick) + result;
    }

    /**
     * Builds Dimensions(tiny=..., xxSmall=..., ..., thick=...) in field order. Each
     * HashMixer.appendFloat call writes one field's value and then the label of the next field, so
     * the label passed in each call belongs to the following field.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Dimensions(tiny=");
        HashMixer.appendFloat(tiny, builder, ", xxSmall=");
        HashMixer.appendFloat(xxSmall, builder, ", xSmall=");
        HashMixer.appendFloat(xSmall, builder, ", small=");
        HashMixer.appendFloat(small, builder, ", medium=");
        HashMixer.appendFloat(medium, builder, ", large=");
        HashMixer.appendFloat(large, builder, ", xLarge=");
        HashMixer.appendFloat(xLarge, builder, ", xxLarge=");
        HashMixer.appendFloat(xxLarge, builder, ", aroundScreen=");
        HashMixer.appendFloat(aroundScreen, builder, ", betweenCards=");
        HashMixer.appendFloat(betweenCards, builder, ", underTitle=");
        HashMixer.appendFloat(underTitle, builder, ", betweenSections=");
        HashMixer.appendFloat(betweenSections, builder, ", betweenListItems=");
        HashMixer.appendFloat(betweenListItems, builder, ", betweenListItemsSmall=");
        HashMixer.appendFloat(betweenListItemsSmall, builder, ", playBarImage=");
        HashMixer.appendFloat(playBarImage, builder, ", bottomNavigationHeight=");
        HashMixer.appendFloat(bottomNavigationHeight, builder, ", fullScreenPlayerCoverImageToTop=");
        HashMixer.appendFloat(fullScreenPlayerCoverImageToTop, builder, ", sectionPillHeight=");
        HashMixer.appendFloat(sectionPillHeight, builder, ", sectionPillMaxWidth=");
        HashMixer.appendFloat(sectionPillMaxWidth, builder, ", feedbackPillHeight=");
        HashMixer.appendFloat(feedbackPillHeight, builder, ", focusedTrackSliderHeight=");
        HashMixer.appendFloat(focusedTrackSliderHeight, builder, ", onboardingButtonHeight=");
        HashMixer.appendFloat(onboardingButtonHeight, builder, ", onboardingAimiLogoWidth=");
        HashMixer.appendFloat(onboardingAimiLogoWidth, builder, ", noResultsTopPadding=");
        HashMixer.appendFloat(noResultsTopPadding, builder, ", sectionTitle=");
        HashMixer.appendFloat(sectionTitle, builder, ", aimiExpGridHeight=");
        HashMixer.appendFloat(aimiExpGridHeight, builder, ", featuredArtistGridHeight=");
        HashMixer.appendFloat(featuredArtistGridHeight, builder, ", featuredExpGridHeight=");
        HashMixer.appendFloat(featuredExpGridHeight, builder, ", compactCardHeight=");
        HashMixer.appendFloat(compactCardHeight, builder, ", fullCardHeight=");
        HashMixer.appendFloat(fullCardHeight, builder, ", playBarHeight=");
        HashMixer.appendFloat(playBarHeight, builder, ", playerMetadataHeight=");
        HashMixer.appendFloat(playerMetadataHeight, builder, ", playButtonOnFullScreenPlayer=");
        HashMixer.appendFloat(playButtonOnFullScreenPlayer, builder, ", playButtonOnBottomSheet=");
        HashMixer.appendFloat(playButtonOnBottomSheet, builder, ", headerHeightWithLogo=");
        HashMixer.appendFloat(headerHeightWithLogo, builder, ", headerHeightWithTitle=");
        HashMixer.appendFloat(headerHeightWithTitle, builder, ", nullHeaderHeight=");
        HashMixer.appendFloat(nullHeaderHeight, builder, ", listItemHeight=");
        HashMixer.appendFloat(listItemHeight, builder, ", searchBarHeight=");
        HashMixer.appendFloat(searchBarHeight, builder, ", artistHeroImageHeight=");
        HashMixer.appendFloat(artistHeroImageHeight, builder, ", artistHeroImageFadingHeight=");
        HashMixer.appendFloat(artistHeroImageFadingHeight, builder, ", experienceInfoImageSize=");
        HashMixer.appendFloat(experienceInfoImageSize, builder, ", infoButton=");
        HashMixer.appendFloat(infoButton, builder, ", moreButton=");
        HashMixer.appendFloat(moreButton, builder, ", moreButtonSmall=");
        HashMixer.appendFloat(moreButtonSmall, builder, ", backButton=");
        HashMixer.appendFloat(backButton, builder, ", soloButtonWidth=");
        HashMixer.appendFloat(soloButtonWidth, builder, ", bottomNavigationIcon=");
        HashMixer.appendFloat(bottomNavigationIcon, builder, ", infoDescriptionLineHeight=");
        // The text-unit fields break the appendFloat chain: the value is rendered by
        // TextUnitUtils.toText and the next label is appended by hand on the following line.
        builder.append(TextUnitUtils.toText(infoDescriptionLineHeight));
        builder.append(", thumbIconSize=");
        HashMixer.appendFloat(thumbIconSize, builder, ", shuffleTopPadding=");
        HashMixer.appendFloat(shuffleTopPadding, builder, ", tinyText=");
        builder.append(TextUnitUtils.toText(tinyText));
        builder.append(", xThin=");
        HashMixer.appendFloat(xThin, builder, ", thin=");
        HashMixer.appendFloat(thin, builder, ", mediumThick=");
        HashMixer.appendFloat(mediumThick, builder, ", thick=");
        // thick has no label after it, so it is written with FloatUtils.toText and the closing
        // parenthesis ends the text.
        return builder.append(FloatUtils.toText(thick)).append(')').toString();
    }
}
