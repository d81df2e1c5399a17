/*
 * Extends TextPaint and keeps the last applied decoration, blend mode, brush, draw style and
 * shadow, so each setter skips work when the value has not changed. Blend mode, shader and stroke
 * settings go through one delegate that is created on first use and shared by all setters.
 * Applying a solid colour clears the cached shader state, and a null brush clears it as well.
 */
package app.paint

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import F0.L_2
import V.E_2
import V.d_2
import W0.i_2
import graphics.K_2
import graphics.O_2
import graphics.P
import graphics.T_2
import graphics.p_2
import q0.g_2
import q0.h_2

class StyledTextPaint(flags: Int) : TextPaint(flags) {

    /**
     * Stays null until getPaintDelegate first runs, then holds the one delegate that every setter
     * uses.
     */
    @JvmField var paintDelegate: M2.j? = null
    @JvmField var blendMode: Int = 0
    @JvmField var textStyle: Z0.j? = null
    @JvmField var shadow: P? = null
    @JvmField var shaderBrush: p_2? = null
    @JvmField var shaderCache: n0.f_2? = null
    @JvmField var paintStyle: q0.e_2? = null
    @JvmField var shaderValue: E_2<*>? = null

    /**
     * Bit 0 of a turns on underline and bit 1 turns on strikethrough, so a = 3 sets both and a = 2
     * sets only strikethrough. A null argument keeps the current decoration.
     */
    fun setTextDecoration(newTextDecoration: Z0.j?) {
        if (newTextDecoration == null) return
        if (textStyle != newTextDecoration) {
            textStyle = newTextDecoration
            isUnderlineText =
                (newTextDecoration.a or 1) == newTextDecoration.a
            isStrikeThruText =
                (newTextDecoration.a or 2) == newTextDecoration.a
        }
    }

    fun setBlendMode(newBlendMode: Int) {
        if (K_2.o(newBlendMode, blendMode)) {
            return
        }
        getPaintDelegate().R(newBlendMode)
        blendMode = newBlendMode
    }

    fun applyBrush(brush: p_2?, size: Long, alpha: Float) {
        when (brush) {
            null -> {
                shaderValue = null
                shaderBrush = null
                shaderCache = null
                shader = null
            }

            is O_2 -> {
                // The shader is rebuilt only when the brush changed or the cached size no longer
                // matches size. When size equals the constant below, nothing is rebuilt and the
                // previous shader value is applied again.
                if (shaderBrush != brush || shaderCache?.let { n0.f_2.a(it.a, size) } != true) {
                    if (size != 9205357640488583168L) {
                        shaderBrush = brush
                        shaderCache = n0.f_2(size)
                        shaderValue = d_2.F(L_2(1, size, brush))
                    }
                }
                val paintDelegate = getPaintDelegate()
                val value = shaderValue
                // The delegate receives the current shader value even if it was not rebuilt, and
                // null if none was ever built.
                paintDelegate.W(
                    if (value != null) value.value as Shader? else null
                )
                i_2.b(this, alpha)
            }

            is T_2 -> setColorValue(
                X5.a_2.B(alpha, brush.a),
            )
        }
    }

    fun setColorValue(newColorValue: Long) {
        // A value of 16 is ignored, which keeps the current colour and shader. Otherwise the
        // shader is cleared because Android draws with a paint's shader instead of its colour
        // while one is set.
        if (newColorValue != 16L) {
            setColor(K_2.D(newColorValue))
            shaderValue = null
            shaderBrush = null
            shaderCache = null
            shader = null
        }
    }

    fun setDrawStyle(newDrawStyle: q0.e_2?) {
        if (newDrawStyle == null) return
        if (paintStyle != newDrawStyle) {
            paintStyle = newDrawStyle
            // Fill only switches the style, so stroke settings from an earlier h_2 stay on the
            // delegate. Other style types are only recorded.
            if (newDrawStyle == g_2.a) {
                style = Paint.Style.FILL
            } else if (newDrawStyle is h_2) {
                getPaintDelegate().a0(1)
                getPaintDelegate().Z(newDrawStyle.a)
                (getPaintDelegate().x as Paint).strokeMiter =
                    newDrawStyle.b
                getPaintDelegate().Y(newDrawStyle.d)
                getPaintDelegate().X(newDrawStyle.c)
                getPaintDelegate().V(newDrawStyle.e)
            }
        }
    }

    fun setShadowValue(newShadow: P?) {
        if (newShadow == null) return
        if (shadow != newShadow) {
            shadow = newShadow
            if (newShadow == P.d) {
                clearShadowLayer()
            } else {
                setShadowLayer(
                    if (newShadow.c == 0.0f) Float.MIN_VALUE else newShadow.c,
                    n0.c_2.d(newShadow.b),
                    n0.c_2.e(newShadow.b),
                    K_2.D(newShadow.a),
                )
            }
        }
    }

    fun getPaintDelegate(): M2.j = paintDelegate ?: M2.j(this).also { paintDelegate = it }
}
