package app.menu;

import geometry.IntBounds;

/**
 * Returns the menu's top y from the anchor bounds, window size and menu height.
 */
public interface VerticalPositionProvider {
    int calculateVerticalPosition(IntBounds anchorBounds, long windowSize, int menuHeight);
}
