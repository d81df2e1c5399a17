/*
 * A Compose render effect whose only variable is the edge tile mode. Its equals, hashCode and
 * toString are written around that single field.
 */
package graphics

import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.TileMode

// Blur with both radii fixed at 10.0 and no wrapped render effect.
class BlurEffect (
    val edgeTreatment: TileMode,
) : RenderEffect() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two instances are equal exactly when their tile modes are equal.
        if (other !is BlurEffect) return false
        return edgeTreatment == other.edgeTreatment
    }

    override fun hashCode(): Int {
        // The hash folds the two constant radii and then the tile mode with the usual 31
        // multiplier. Instances therefore differ only through edgeTreatment, which stays
        // consistent with equals.
        var result = 10.0f.hashCode()
        result = 31 * result + 10.0f.hashCode()
        result = 31 * result + edgeTreatment.hashCode()
        return result
    }

    override fun toString(): String {
        return "BlurEffect(renderEffect=null, radiusX=10.0, radiusY=10.0, edgeTreatment=$edgeTreatment)"
    }
}
