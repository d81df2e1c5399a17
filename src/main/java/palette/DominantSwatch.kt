/*
 * Wraps a list of palette swatches together with a per-target swatch map and a used-color map,
 * both of which start empty.
 */
package palette

import androidx.palette.graphics.Palette.Swatch
import androidx.palette.graphics.Target as TargetType
import java.util.ArrayList
import java.util.HashMap

class DominantSwatch(swatches : ArrayList<Swatch>,
                     targets: ArrayList<TargetType>) {
    val swatches: ArrayList<Swatch>
    val swatchesByTarget : HashMap<TargetType,Swatch> = HashMap()
    val usedColors : HashMap<Int, Boolean> = HashMap()

    init {
        this.swatches = swatches
    }

    /**
     * Computed once at construction as the swatch with the largest population, or null when the
     * list is empty.
     */
    val dominantSwatch: Swatch? = swatches.maxByOrNull { it.population }

    companion object {
        val defaultFilter = SwatchFilter()
    }


}
