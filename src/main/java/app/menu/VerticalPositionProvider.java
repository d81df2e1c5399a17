/*
 * Contract for working out a menu's vertical pixel position from the anchor bounds and menu
 * height.
 */
package app.menu;

import androidx.compose.ui.unit.IntRect;

public interface VerticalPositionProvider {
    int calculateVerticalPosition(IntRect anchorBounds, long windowSize, int menuHeight);
}
