/*
 * Contract for working out a menu's horizontal pixel position from the anchor bounds, window size,
 * menu width and layout direction.
 */
package app.menu;

import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.unit.LayoutDirection;

public interface HorizontalPositionProvider {
    int calculateHorizontalPosition(IntRect anchorBounds, long windowSize, int menuWidth, LayoutDirection layoutDirection);
}
