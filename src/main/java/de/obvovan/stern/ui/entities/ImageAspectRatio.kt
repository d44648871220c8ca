package de.obvovan.stern.ui.entities

import de.obvovan.stern.ui.common.components.image.ImageWidths
import kotlin.math.abs

/**
 * The image ratios the image service serves, and the widths it renders.
 */
object ImageAspectRatio {

    /**
     * floatValue is width / height; stringValue is the ratio segment of an image URL. Ratio0 keeps
     * the original ratio of the image.
     */
    enum class AspectRatio(val floatValue: Float, val stringValue: String) {
        Ratio0(0f, "original"),
        Ratio1X1(1f, "1x1"),
        Ratio16X9(16f / 9f, "16x9"),
        Ratio4X3(4f / 3f, "4x3"),
        Ratio3X2(3f / 2f, "3x2"),
        Ratio3X4(3f / 4f, "3x4"),
    }

    private const val RATIO_TOLERANCE = 0.01

    /** The supported ratio that [value] (width / height) stands for, or null if none matches. */
    fun getAspectRatioByDoubleValue(value: Double?): AspectRatio? {
        if (value == null || value <= 0.0) return null
        return AspectRatio.entries
            .filter { it != AspectRatio.Ratio0 }
            .firstOrNull { abs(it.floatValue - value) < RATIO_TOLERANCE }
    }

    /** The supported ratio of a [width] x [height] image, or null if none matches. */
    fun getAspectRatio(width: Int, height: Int): AspectRatio? =
        if (width <= 0 || height <= 0) null else getAspectRatioByDoubleValue(width.toDouble() / height)

    /** The served width nearest to [width] pixels; on a tie the larger one. */
    fun getClosestSupportedWidth(width: Int): Int =
        ImageWidths.ValidImageWidths.entries
            .minWith(compareBy<ImageWidths.ValidImageWidths> { abs(it.width - width) }.thenByDescending { it.width })
            .width
}
