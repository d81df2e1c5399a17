/*
 * Combines a fixed overlay color from BaseColors with the given packed color and returns the
 * result as a new PackedColor.
 */
package app.window

import graphics.ColorMath
import graphics.PackedColor

object TimeOffsetMapper : (PackedColor) -> PackedColor {
    override fun invoke(color: PackedColor): PackedColor {
        return PackedColor(
            ColorMath.combine(BaseColors.overlay, color.value),
        )
    }
}
