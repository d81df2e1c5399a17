/*
 * Places a menu vertically against its anchor. It lines up a point on the anchor with a point on
 * the menu, each set by an alignment, then adds a fixed pixel offset with no layout-direction
 * mirroring. Equality, hashing and text cover both alignments and the offset.
 */
package app.menu;

import com.google.android.gms.internal.measurement.z0_2;

import androidx.compose.ui.unit.IntRect;

import hashing.HashMixer;

import ui.VerticalAlignment;

public final class VerticalMenuPosition implements VerticalPositionProvider {
    public final VerticalAlignment menuAlignment;
    public final VerticalAlignment anchorAlignment;
    public final int offset;

    public VerticalMenuPosition(VerticalAlignment menuAlignment,
                                VerticalAlignment anchorAlignment,
                                int offset) {
        super();
        this.menuAlignment = menuAlignment;
        this.anchorAlignment = anchorAlignment;
        this.offset = offset;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VerticalMenuPosition)) {
            return false;
        } else {
            VerticalAlignment alignment;
            alignment = menuAlignment;
            if (!alignment.equals(((VerticalMenuPosition)other).menuAlignment)) {
                return false;
            } else if (!anchorAlignment.equals(((VerticalMenuPosition) other).anchorAlignment)) {
                return false;
            } else if (offset != ((VerticalMenuPosition)other).offset) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int calculateVerticalPosition(IntRect anchorBounds, long windowSize, int menuHeight) {
        // Starts at the anchor's top, adds the anchor alignment's position within the anchor
        // height and subtracts the menu alignment's position within the menu height. For example,
        // top 50, anchor align 40, menu align 120 and offset 4 give 50 + 40 - 120 + 4 = -26, a
        // position above the anchor's top.
        return anchorBounds.getTop() + anchorAlignment.align(0, anchorBounds.getHeight()) + -menuAlignment.align(0, menuHeight) + offset;
    }

    @Override
    public final int hashCode() {
        // Hashes the alignments by bias alone, menu and then anchor with factor 31, and then adds
        // the offset.
        int hash = Float.hashCode(menuAlignment.bias) * 31;
        hash = HashMixer.mixFloat(anchorAlignment.bias, hash, 31);
        return Integer.hashCode(offset) + hash;
    }

    @Override
    public final String toString() {
        return z0_2.m(new StringBuilder("Vertical(menuAlignment=").append(menuAlignment).append(", anchorAlignment=").append(anchorAlignment)
                .append(", offset="), offset, ')');
    }

}
