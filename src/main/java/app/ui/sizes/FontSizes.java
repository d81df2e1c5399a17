/*
 * Holds eight text sizes as long text-unit values rather than floats: four heading levels, two
 * subtitles, body text and small text. The no-argument constructor fills them with sp sizes from
 * TextUnits.sp. equals, hashCode and toString handle every field through the text-unit and long
 * helpers, so two instances are equal only when TextUnitUtils.equal accepts all eight pairs.
 */
package app.ui.sizes;

import measure.TextUnits;
import unit.TextUnitType;
import unit.TextUnitUtils;
import util.HashMixer;

/**
 * Font sizes.
 */
public final class FontSizes {
    public final long h1;
    public final long h2;
    public final long h3;
    public final long h4;
    public final long subtitle1;
    public final long subtitle2;
    public final long body1;
    public final long smallText;

    public FontSizes(long h1, long h2, long h3, long h4, long subtitle1, long subtitle2, long body1, long smallText) {
        this.h1 = h1;
        this.h2 = h2;
        this.h3 = h3;
        this.h4 = h4;
        this.subtitle1 = subtitle1;
        this.subtitle2 = subtitle2;
        this.body1 = body1;
        this.smallText = smallText;
    }

    /**
     * Defaults in sp: h1 25, h2 19, h3 16, h4 14, subtitle1, subtitle2 and body1 14, and smallText
     * 11. They pass through the eight-argument constructor in that same order.
     */
    public FontSizes() {
        this(TextUnits.sp(25), TextUnits.sp(19), TextUnits.sp(16), TextUnits.sp(14), TextUnits.sp(14), TextUnits.sp(14), TextUnits.sp(14),
                TextUnits.sp(11));
    }

    /**
     * Compares each size with TextUnitUtils.equal in declaration order and returns false at the
     * first mismatch; instanceof also turns null into false.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FontSizes)) return false;
        FontSizes that = (FontSizes) other;
        if (!TextUnitUtils.equal(this.h1, that.h1)) return false;
        if (!TextUnitUtils.equal(this.h2, that.h2)) return false;
        if (!TextUnitUtils.equal(this.h3, that.h3)) return false;
        if (!TextUnitUtils.equal(this.h4, that.h4)) return false;
        if (!TextUnitUtils.equal(this.subtitle1, that.subtitle1)) return false;
        if (!TextUnitUtils.equal(this.subtitle2, that.subtitle2)) return false;
        if (!TextUnitUtils.equal(this.body1, that.body1)) return false;
        if (!TextUnitUtils.equal(this.smallText, that.smallText)) return false;
        return true;
    }

    /**
     * Folds the eight longs with multiplier 31 through HashMixer.mixLong, seeded by h1 times 31,
     * with smallText added last without a multiply; a field added to equals has to join this chain
     * as well.
     */
    @Override
    public final int hashCode() {
        TextUnitType[] types = TextUnitUtils.types;
        int result = Long.hashCode(h1) * 31;
        result = HashMixer.mixLong(h2, result, 31);
        result = HashMixer.mixLong(h3, result, 31);
        result = HashMixer.mixLong(h4, result, 31);
        result = HashMixer.mixLong(subtitle1, result, 31);
        result = HashMixer.mixLong(subtitle2, result, 31);
        result = HashMixer.mixLong(body1, result, 31);
        return Long.hashCode(smallText) + result;
    }

    /**
     * Prints FontSizes(h1=..., ..., smallText=...), with each value rendered by
     * TextUnitUtils.toText.
     */
    @Override
    public final String toString() {
        return "FontSizes(" + "h1=" + TextUnitUtils.toText(this.h1) + ", " + "h2=" + TextUnitUtils.toText(this.h2) + ", " + "h3=" + TextUnitUtils.toText(this.h3) + ", " + "h4=" + TextUnitUtils.toText(this.h4) + ", " + "subtitle1=" + TextUnitUtils.toText(this.subtitle1) + ", " + "subtitle2=" + TextUnitUtils.toText(this.subtitle2) + ", " + "body1=" + TextUnitUtils.toText(this.body1) + ", " + "smallText=" + TextUnitUtils.toText(this.smallText) + ")";
    }
}
