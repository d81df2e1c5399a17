/*
 * Adapts an android.graphics.Path to the Compose Path interface by forwarding bounds, boolean path
 * operations, reset, fill type and translation to the wrapped platform path. A scratch RectF and
 * Matrix are created on first use and reused by later calls. They are plain fields with no
 * locking, so concurrent calls on one instance would share them.
 */
package graphics

import android.graphics.RectF
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.PathOperation

internal class AndroidPath(
    val path: android.graphics.Path
) : Path {

    /**
     * Scratch rectangle for bounds, allocated on the first read and overwritten by each later
     * read.
     */
    private var rectF: RectF? = null

    private var matrixValues: FloatArray? = null

    // Store the android.graphics.Matrix to reuse on transform
    private var matrix: android.graphics.Matrix? = null

    /**
     * Bounds are recomputed from the platform path on every read. The result is copied into a
     * fresh Compose Rect, so callers never see the scratch RectF change.
     */
    override val bounds: Rect
        get() {
            if (rectF == null) {
                rectF = RectF()
            }
            val rect = rectF!!
            path.computeBounds(rect, true /* unused */)
            return Rect(rect.left, rect.top, rect.right, rect.bottom)
        }

    /**
     * Replaces this path's contents with the result of combining path1 and path2, and returns the
     * platform op's success flag. Any operation outside the five listed kinds is treated as XOR.
     */
    override fun op(path1: Path, path2: Path, operation: PathOperation): Boolean {
        val nativeOp = when (operation) {
            PathOperation.Intersect -> android.graphics.Path.Op.INTERSECT
            PathOperation.Xor -> android.graphics.Path.Op.XOR
            PathOperation.Union -> android.graphics.Path.Op.UNION
            PathOperation.Difference -> android.graphics.Path.Op.DIFFERENCE
            PathOperation.ReverseDifference -> android.graphics.Path.Op.REVERSE_DIFFERENCE
            else -> android.graphics.Path.Op.XOR
        }
        // Only AndroidPath exposes a platform path. Any other Path implementation throws before
        // this path is touched.
        if (path1 !is AndroidPath) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        val p1 = path1.path
        if (path2 !is AndroidPath) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        val p2 = path2.path
        return path.op(p1, p2, nativeOp)
    }

    override fun reset() {
        path.reset()
    }

    /**
     * The getter folds inverse fill types onto their plain counterparts. For example,
     * INVERSE_EVEN_ODD reads as EvenOdd, so reading a value and writing it back drops the inverse
     * flag.
     */
    override var fillType: PathFillType
        get() =
            when (path.fillType) {
                android.graphics.Path.FillType.WINDING -> PathFillType.NonZero
                android.graphics.Path.FillType.EVEN_ODD -> PathFillType.EvenOdd
                android.graphics.Path.FillType.INVERSE_WINDING -> PathFillType.NonZero
                android.graphics.Path.FillType.INVERSE_EVEN_ODD -> PathFillType.EvenOdd
                else -> PathFillType.NonZero
            }
        set(value) {
            // The setter only ever writes WINDING or EVEN_ODD.
            val type = when (value) {
                PathFillType.NonZero -> android.graphics.Path.FillType.WINDING
                PathFillType.EvenOdd -> android.graphics.Path.FillType.EVEN_ODD
                else -> android.graphics.Path.FillType.WINDING
            }
            path.fillType = type
        }

    /**
     * One Matrix is reused across calls: the first call creates it and later calls reset it. It is
     * then set to a pure translation and applied. For example, Offset(5f, -2f) shifts every point
     * by (5, -2).
     */
    override fun translate(offset: Offset) {
        val m = matrix
        if (m == null) {
            matrix = android.graphics.Matrix()
        } else {
            m.reset()
        }
        matrix!!.setTranslate(offset.x, offset.y)
        path.transform(matrix!!)
    }
}
