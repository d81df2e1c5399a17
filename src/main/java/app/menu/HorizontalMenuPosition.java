/*
 * Places a menu horizontally against its anchor. It lines up a point on the anchor with a point on
 * the menu, each set by an alignment, then shifts by a pixel offset that flips sign for non-Ltr
 * layouts. Equality, hashing and text cover both alignments and the offset.
 */
package app.menu;

import com.google.android.gms.internal.measurement.z0_2;

import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.unit.LayoutDirection;

import hashing.HashMixer;

import ui.HorizontalAlignment;

public final class HorizontalMenuPosition implements HorizontalPositionProvider {
    public final HorizontalAlignment menuAlignment;
    public final HorizontalAlignment anchorAlignment;
    public final int offset;

    public HorizontalMenuPosition(HorizontalAlignment menuAlignment,
                                  HorizontalAlignment anchorAlignment,
                                  int offset) {
        super();
        this.menuAlignment = menuAlignment;
        this.anchorAlignment = anchorAlignment;
        this.offset = offset;
    }

    @Override
    public final int calculateHorizontalPosition(IntRect anchorBounds, long windowSize, int menuWidth, LayoutDirection layoutDirection) {
        LayoutDirection ltr = LayoutDirection.Ltr;
        int left = anchorBounds.getLeft();
        // the offset is mirrored for right-to-left layouts
        return left + anchorAlignment.align(0, anchorBounds.getRight() - left, layoutDirection) + -menuAlignment.align(0, menuWidth, layoutDirection) + (layoutDirection != ltr ? -offset : offset);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof HorizontalMenuPosition)) {
            return false;
        } else {
            HorizontalAlignment alignment;
            alignment = menuAlignment;
            if (!alignment.equals(((HorizontalMenuPosition)other).menuAlignment)) {
                return false;
            } else if (!anchorAlignment.equals(((HorizontalMenuPosition) other).anchorAlignment)) {
                return false;
            } else if (offset != ((HorizontalMenuPosition)other).offset) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the alignments by their bias fields rather than their own hashCode, folding in
        // the menu bias and then the anchor bias with factor 31 before adding the offset.
        int hash = Float.hashCode(menuAlignment.bias) * 31;
        hash = HashMixer.mixFloat(anchorAlignment.bias, hash, 31);
        return Integer.hashCode(offset) + hash;
    }

    @Override
    public final String toString() {
        return z0_2.m(new StringBuilder("Horizontal(menuAlignment=").append(menuAlignment).append(", anchorAlignment=").append(anchorAlignment)
                .append(", offset="), offset, ')');
    }

}
