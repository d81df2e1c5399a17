package app.menu;

import geometry.IntBounds;
import geometry.LayoutDirection;

/**
 * Returns the menu's left x from the anchor bounds, window size, menu width and direction.
 */
public interface HorizontalPositionProvider {
    int calculateHorizontalPosition(IntBounds anchorBounds, long windowSize, int menuWidth, LayoutDirection layoutDirection);
}
