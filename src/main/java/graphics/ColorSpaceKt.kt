/*
 * Converts color spaces in both directions between Compose and android.graphics, from API 26 on.
 * Each of sixteen named spaces maps directly to its counterpart. Any other RGB space is rebuilt
 * from its name, primaries, white point and either parametric transfer parameters or transfer
 * functions. Anything else falls back to sRGB. Compose transfer functions are wrapped in
 * DoubleUnaryAdapter for the platform, and platform operators are wrapped in Kotlin lambdas on the
 * way back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package graphics

import android.graphics.ColorSpace
import android.graphics.ColorSpace.Named.*
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.ui.graphics.colorspace.ColorSpace as ComposeColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.WhitePoint
import androidx.compose.ui.graphics.colorspace.TransferParameters

/**
 * Named spaces are tested before the generic Rgb branch, so they map to the platform's shared
 * named instances rather than freshly built ones.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun ComposeColorSpace.toAndroidColorSpace(): android.graphics.ColorSpace =
    when {
        this == ColorSpaces.Srgb -> {
            android.graphics.ColorSpace.get(SRGB)
        }
        this == ColorSpaces.Aces -> {
            android.graphics.ColorSpace.get(ACES)
        }
        this == ColorSpaces.Acescg -> {
            android.graphics.ColorSpace.get(ACESCG)
        }
        this == ColorSpaces.AdobeRgb -> {
            android.graphics.ColorSpace.get(ADOBE_RGB)
        }
        this == ColorSpaces.Bt2020 -> {
            android.graphics.ColorSpace.get(BT2020)
        }
        this == ColorSpaces.Bt709 -> {
            android.graphics.ColorSpace.get(BT709)
        }
        this == ColorSpaces.CieLab -> {
            android.graphics.ColorSpace.get(CIE_LAB)
        }
        this == ColorSpaces.CieXyz -> {
            android.graphics.ColorSpace.get(CIE_XYZ)
        }
        this == ColorSpaces.DciP3 -> {
            android.graphics.ColorSpace.get(DCI_P3)
        }
        this == ColorSpaces.DisplayP3 -> {
            android.graphics.ColorSpace.get(DISPLAY_P3)
        }
        this == ColorSpaces.ExtendedSrgb -> {
            android.graphics.ColorSpace.get(EXTENDED_SRGB)
        }
        this == ColorSpaces.LinearExtendedSrgb -> {
            android.graphics.ColorSpace.get(LINEAR_EXTENDED_SRGB)
        }
        this == ColorSpaces.LinearSrgb -> {
            android.graphics.ColorSpace.get(LINEAR_SRGB)
        }
        this == ColorSpaces.Ntsc1953 -> {
            android.graphics.ColorSpace.get(NTSC_1953)
        }
        this == ColorSpaces.ProPhotoRgb -> {
            android.graphics.ColorSpace.get(PRO_PHOTO_RGB)
        }
        this == ColorSpaces.SmpteC -> {
            android.graphics.ColorSpace.get(SMPTE_C)
        }
        this is Rgb -> {
            // toXyz turns the Compose xy chromaticity into a three-value XYZ array. For example,
            // D65 at (0.3127, 0.3290) becomes about (0.9505, 1.0, 1.0891).
            val whitePoint = this.whitePoint.toXyz()

            val rgb = this
            val transferParameters = if (rgb.transferParameters != null) {
                val tp = rgb.transferParameters!!
                // The platform's TransferParameters constructor takes gamma last. The reverse
                // conversion below passes it first to Compose's constructor.
                ColorSpace.Rgb.TransferParameters(tp.a, tp.b, tp.c, tp.d, tp.e, tp.f, tp.gamma)
            } else {
                null
            }
            @Suppress("NewApi")
            if (transferParameters != null) {
                ColorSpace.Rgb(
                    name,
                    rgb.primaries,
                    whitePoint,
                    transferParameters
                )
            } else {
                // Without parameters, the space is defined by its OETF and EOTF, each wrapped for
                // the platform. Component 0's range supplies min and max.
                ColorSpace.Rgb(
                    name,
                    rgb.primaries,
                    whitePoint,
                    DoubleUnaryAdapter(oetf, KIND_OETF),
                    DoubleUnaryAdapter(eotf, KIND_EOTF),
                    getMinValue(0),
                    getMaxValue(0)
                )
            }
        }
        else -> {
            // Any other Compose space that is not RGB falls back to platform sRGB rather than
            // failing.
            ColorSpace.get(ColorSpace.Named.SRGB)
        }
    }

@RequiresApi(Build.VERSION_CODES.O)
fun android.graphics.ColorSpace.toComposeColorSpace(): ComposeColorSpace =
    when (this.id) {
        SRGB.ordinal -> {
            ColorSpaces.Srgb
        }
        ACES.ordinal -> {
            ColorSpaces.Aces
        }
        ACESCG.ordinal -> {
            ColorSpaces.Acescg
        }
        ADOBE_RGB.ordinal -> {
            ColorSpaces.AdobeRgb
        }
        BT2020.ordinal -> {
            ColorSpaces.Bt2020
        }
        BT709.ordinal -> {
            ColorSpaces.Bt709
        }
        CIE_LAB.ordinal -> {
            ColorSpaces.CieLab
        }
        CIE_XYZ.ordinal -> {
            ColorSpaces.CieXyz
        }
        DCI_P3.ordinal -> {
            ColorSpaces.DciP3
        }
        DISPLAY_P3.ordinal -> {
            ColorSpaces.DisplayP3
        }
        EXTENDED_SRGB.ordinal -> {
            ColorSpaces.ExtendedSrgb
        }
        LINEAR_EXTENDED_SRGB.ordinal -> {
            ColorSpaces.LinearExtendedSrgb
        }
        LINEAR_SRGB.ordinal -> {
            ColorSpaces.LinearSrgb
        }
        NTSC_1953.ordinal -> {
            ColorSpaces.Ntsc1953
        }
        PRO_PHOTO_RGB.ordinal -> {
            ColorSpaces.ProPhotoRgb
        }
        SMPTE_C.ordinal -> {
            ColorSpaces.SmpteC
        }
        else -> {
            // Platform spaces whose id matches no named ordinal reach here and, if RGB, are
            // rebuilt as a Compose Rgb that keeps the same id.
            if (this is ColorSpace.Rgb) {
                val rgb = this as ColorSpace.Rgb
                val transferParameters = rgb.transferParameters
                val whitePoint = this.whitePoint
                // A three-value white point is XYZ and is normalised to xy by dividing by the sum.
                // For example, (0.9505, 1.0, 1.0891) sums to 3.0396, which gives about (0.3127,
                // 0.3290). A two-value white point is already xy.
                val wp = if (whitePoint.size == 3) {
                    val sum = whitePoint[0] + whitePoint[1] + whitePoint[2]
                    WhitePoint(whitePoint[0] / sum, whitePoint[1] / sum)
                } else {
                    WhitePoint(whitePoint[0], whitePoint[1])
                }

                val tp = if (transferParameters != null) {
                    // Compose's constructor takes gamma first, so g leads here.
                    TransferParameters(
                        transferParameters.g,
                        transferParameters.a,
                        transferParameters.b,
                        transferParameters.c,
                        transferParameters.d,
                        transferParameters.e,
                        transferParameters.f
                    )
                } else {
                    null
                }
                // The platform's transform matrix and id are passed through unchanged. The oetf
                // and eotf lambdas call the platform operators on every evaluation, and min and
                // max come from component 0 only.
                Rgb(
                    name = rgb.name,
                    primaries = rgb.primaries,
                    whitePoint = wp,
                    transform = rgb.transform,
                    oetf = { x -> rgb.oetf.applyAsDouble(x) },
                    eotf = { x -> rgb.eotf.applyAsDouble(x) },
                    min = this.getMinValue(0),
                    max = this.getMaxValue(0),
                    transferParameters = tp,
                    id = rgb.id
                )
            } else {
                // A platform space that is neither named nor RGB falls back to Compose sRGB.
                ColorSpaces.Srgb
            }
        }
    }
