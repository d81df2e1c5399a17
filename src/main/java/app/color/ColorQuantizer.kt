/*
 * Reduces a set of packed RGB pixels to a palette, sized by maxColors, by median cut. The
 * constructor runs extractColors first. That pass rewrites each pixel as a 15-bit index, tallies
 * it in histogram, drops excluded colors and fills colors with the surviving indices in ascending
 * order. quantizeColors then works on that shared histogram and colors array. Boxes are ranges
 * lo..hi of colors that are repeatedly taken from a heap, sorted along their widest channel and
 * split at the population median. Each box left at the end becomes a swatch of its count-weighted
 * average color.
 */
package app.color

import app.support.ComposeHelpers
import colorutil.ColorMath
import heap.HeapOps
import palette.Swatch
import palette.SwatchFilter
import priority.BoxQueue
import java.util.Arrays
import java.util.NoSuchElementException
import kotlin.math.min
import kotlin.math.round

/**
 * Median-cut quantizer over a histogram of 5-bit-per-channel colors. The given pixels are
 * overwritten with their quantized 15-bit values.
 */
class ColorQuantizer(pixels: IntArray, maxColors: Int, filters: Array<SwatchFilter>?) {

    val filters: Array<SwatchFilter>? = filters
    /**
     * One counter per 15-bit color: 5 bits each for red, green and blue give 32768 slots, indexed
     * as red shl 10 or green shl 5 or blue.
     */
    val histogram = IntArray(32768)
    /**
     * Holds the distinct surviving color indices, ascending after extraction; quantizeColors
     * reorders subranges of this array in place when it splits boxes.
     */
    val colors: IntArray
    /**
     * Replaced as a whole by quantizeColors during construction.
     */
    var palette: ArrayList<Swatch> = ArrayList()

    /**
     * Scratch output for rgbToHsl, reused for every histogram slot in extractColors instead of
     * allocating per color.
     */
    val hslBuffer = FloatArray(3)

    /**
     * Order matters: quantizeColors reads colors and histogram, which only extractColors builds.
     */
    init {
        colors = extractColors(pixels)
        quantizeColors(maxColors)
    }

    private fun extractColors(pixels: IntArray): IntArray {
        var i = 0
            val pixelCount = pixels.size
            while (i < pixelCount) {
                val pixel = pixels[i]
                // Each 8-bit channel is brought down to the 5 bits the index packs, so nearby
                // colors share one histogram slot.
                val rX = ColorMath.scaleChannel((pixel shr 16) and 0xff, 8, 5)
                val gX = ColorMath.scaleChannel((pixel shr 8) and 0xff, 8, 5)
                val bX = ColorMath.scaleChannel(pixel and 0xff, 8, 5)
                val index = (rX shl 10) or (gX shl 5) or bX
                // The caller's pixel now holds the 15-bit index rather than an ARGB value.
                pixels[i] = index
                histogram[index] = histogram[index] + 1
                i++
            }

        var distinctColorCount = 0
        i = 0
        while (i < histogram.size) {
            if (histogram[i] > 0) {

                // Expands the index back to an opaque 8-bit-per-channel color, only so it can be
                // tested against the HSL exclusion rules.
                val rgb = 0xff shl 24 or
                    (ColorMath.scaleChannel((i shr 10) and 0x1f, 5, 8) shl 16) or
                    (ColorMath.scaleChannel((i shr 5) and 0x1f, 5, 8) shl 8) or
                    ColorMath.scaleChannel(i and 0x1f, 5, 8)

                val hsl = hslBuffer
                ComposeHelpers.rgbToHsl(
                    (rgb shr 16) and 0xff,
                    (rgb shr 8) and 0xff,
                    rgb and 0xff,
                    hsl,
                )

                if (isExcluded(hsl)) {
                    // Zeroing the count removes the color from colors below and from every later
                    // population sum, though the pixels still hold its index.
                    histogram[i] = 0
                }
            }

            // Counted after exclusion, so the array size below matches exactly what the fill pass
            // keeps.
            if (histogram[i] > 0) {
                distinctColorCount++
            }
            i++
        }

        val colors = IntArray(distinctColorCount)
        var distinctColorIndex = 0
        i = 0
            val histogramSize = histogram.size
            // Walks the slots in ascending order, so colors starts sorted by index.
            while (i < histogramSize) {
                if (histogram[i] > 0) {
                    colors[distinctColorIndex++] = i
                }
                i++
            }

        return colors
    }

    private fun quantizeColors(maxColors: Int) {
        // With no more distinct colors than maxColors, each color becomes its own swatch in the
        // else branch; otherwise median cut runs.
        if (colors.size > maxColors) {
            val queue = BoxQueue()
            queue.add(
                ColorBox(this, 0, colors.size - 1)
            )

            // Each pass removes one box and adds two, so the queue grows by one per pass until it
            // holds maxColors boxes, runs dry, or its head box has a single color.
            while (queue.size < maxColors) {
                // take the head of the heap and restore the heap order
                val elements = queue.elements
                val head: Any?
                if (elements != null && !queue.isEmpty()) {
                    // Manual pop of the heap root: the last slot moves to index 0 and is cleared,
                    // and siftDown restores order over the remaining last elements.
                    val last = queue.size - 1
                    queue.size = last
                    head = elements[0]
                    elements[0] = elements[last]
                    elements[last] = null
                    HeapOps.siftDown(elements, 0, last)
                } else {
                    head = null
                }
                val colorBox = head as ColorBox? ?: break

                if (colorBox.hi + 1 - colorBox.lo <= 1) {
                    break
                } else {
                    if (colorBox.hi + 1 - colorBox.lo <= 1) {
                        throw IllegalStateException("Can not split a box with only 1 color")
                    } else {
                        // Spans of the box on each channel; ties favour red, then green, because
                        // the if chain checks red first. Example: spans 4, 4, 2 pick -3.
                        val redLength = colorBox.hiRed - colorBox.loRed
                        val greenLength = colorBox.hiGreen - colorBox.loGreen
                        val blueLength = colorBox.hiBlue - colorBox.loBlue
                        // channel selector: -3 red, -2 green, -1 blue
                        val axis = if (redLength >= greenLength && redLength >= blueLength) {
                                -3
                            } else if (greenLength >= redLength && greenLength >= blueLength) {
                                -2
                            } else {
                                -1
                            }

                        val colorBoxQuantizer = colorBox.quantizer
                        val axisArray = colorBoxQuantizer.colors
                        // Only the inclusive range lo..hi is reordered; hi + 1 is the exclusive
                        // end that Arrays.sort expects.
                        ColorMath.partitionByChannel(axis, colorBox.lo, colorBox.hi, axisArray)
                        Arrays.sort(axisArray, colorBox.lo, colorBox.hi + 1)
                        ColorMath.partitionByChannel(axis, colorBox.lo, colorBox.hi, axisArray)

                        // The walk adds populations until half of count is reached. Example: lo 4
                        // and hi 7 with populations 1, 1, 1, 10 and count 13 give midPoint 6. The
                        // sums 1, 2, 3 stay below it and 13 passes at index 7, which min clamps to
                        // 6, so the boxes become 4..6 and 7..7.
                        val midPoint = colorBox.count / 2
                        var lo = colorBox.lo
                        var count = 0
                        var splitPoint = colorBox.lo
                        while (lo <= colorBox.hi) {
                            count += colorBoxQuantizer.histogram[axisArray[lo]]
                            if (count >= midPoint) {
                                // Clamping to hi - 1 keeps at least one color in the upper box; if
                                // no index reaches midPoint, splitPoint stays at lo.
                                splitPoint = min(colorBox.hi - 1, lo)
                                break
                            }
                            lo++
                        }

                        // The upper half becomes a new box, and the current box is shrunk to the
                        // lower half and refitted before both go back on the queue.
                        val cb = ColorBox(colorBoxQuantizer, splitPoint + 1, colorBox.hi)
                        colorBox.hi = splitPoint
                        colorBox.fitBox()
                        queue.add(cb)
                        queue.add(colorBox)
                    }
                }
            }

            val swatches = ArrayList<Swatch>()
            var index = 0
            // Reads the heap's backing array directly, in slot order rather than priority order.
            while (index < queue.size) {
                val elements = queue.elements ?: throw NoSuchElementException()
                val colorBox = elements[index] as ColorBox
                index++
                val quantizer = colorBox.quantizer
                val axisArray = quantizer.colors
                var countSum = 0
                var redSum = 0
                var greenSum = 0
                var blueSum = 0
                var lo = colorBox.lo
                while (lo <= colorBox.hi) {
                    val rgb = axisArray[lo]
                    val colorCount = quantizer.histogram[rgb]
                    countSum += colorCount
                    // Channel sums are weighted by population, so the average leans toward
                    // frequent colors.
                    redSum += colorCount * ((rgb shr 10) and 0x1f)
                    greenSum += colorCount * ((rgb shr 5) and 0x1f)
                    blueSum += colorCount * (rgb and 0x1f)
                    lo++
                }

                val population = countSum.toFloat()
                // Example: red 10 with count 3 and red 21 with count 1 give redSum 51 over
                // population 4, which rounds to 13 before scaling back to 8 bits.
                val redAverage = round(redSum / population).toInt()
                val greenAverage = round(greenSum / population).toInt()
                val blueAverage = round(blueSum / population).toInt()

                val averageColorRgb = 0xff shl 24 or
                    (ColorMath.scaleChannel(redAverage, 5, 8) shl 16) or
                    (ColorMath.scaleChannel(greenAverage, 5, 8) shl 8) or
                    ColorMath.scaleChannel(blueAverage, 5, 8)

                val swatch = Swatch(
                    averageColorRgb,
                    countSum
                )
                // An average can land in an excluded range even when every member passed, so the
                // filter is applied again to the swatch.
                if (!isExcluded(swatch.hsl)) {
                    swatches.add(swatch)
                }
            }
            palette = swatches
        } else {
            // No re-check here: excluded colors already had zero counts and are absent from
            // colors.
            palette = colors
                .mapTo(ArrayList<Swatch>()) { rgb ->
                    val color = 0xff shl 24 or
                        (ColorMath.scaleChannel((rgb shr 10) and 0x1f, 5, 8) shl 16) or
                        (ColorMath.scaleChannel((rgb shr 5) and 0x1f, 5, 8) shl 8) or
                        ColorMath.scaleChannel(rgb and 0x1f, 5, 8)
                    Swatch(
                        color,
                        histogram[rgb]
                    )
                }
        }
    }

    /** True when a filter is set and the color is near white, near black or near the red I line. */
    fun isExcluded(hsl: FloatArray): Boolean {
        // Example: hsl values 20, 0.5, 0.5 return true through the hue test, while 20, 0.9, 0.5
        // are kept. Any color with hsl[2] of 0.97 is dropped. With filters null or empty, nothing
        // is excluded.
        val filters = filters
        if (filters != null && filters.isNotEmpty()) {
            for (filter in filters) {
                val lightness = hsl[2]
                if (lightness >= 0.95f || lightness <= 0.05f) {
                    return true
                }
                val hue = hsl[0]
                if (hue in 10.0f..37.0f && hsl[1] <= 0.82f) {
                    return true
                }
            }
        }
        return false
    }
}
