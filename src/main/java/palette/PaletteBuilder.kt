/*
 * Sets up palette extraction defaults for one bitmap: no region, a 16-color cap and a 112 × 112
 * (12,544) pixel cap.
 */
package palette

import android.graphics.Rect as Region
import android.graphics.Bitmap as Bitmap2
import androidx.palette.graphics.Target as TargetType
import java.util.ArrayList

class PaletteBuilder(bitmap: Bitmap2) {
    val bitmap : Bitmap2
    var region :Region? = null
    val maxColors: Int = 16
    val maxPixels: Int = 112 * 112
    val targets : ArrayList<TargetType>  = ArrayList()
    val noIndex = -1
    val filters: ArrayList<SwatchFilter> = ArrayList()

    init{
        this.bitmap = bitmap
        // The filter comes from the DominantSwatch companion, so every builder shares that one
        // SwatchFilter instance.
        filters.add(DominantSwatch.defaultFilter)

        // Six targets are added: vibrant first, then muted, each in light, normal, dark order.
        targets.add(TargetType.LIGHT_VIBRANT)
        targets.add(TargetType.VIBRANT)
        targets.add(TargetType.DARK_VIBRANT)
        targets.add(TargetType.LIGHT_MUTED)
        targets.add(TargetType.MUTED)
        targets.add(TargetType.DARK_MUTED)
    }
}
