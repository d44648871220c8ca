package de.obvovan.stern.ui.common.components

import android.graphics.Shader
import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * A [ShaderBrush] that allows to draw a linear gradient across another composable's surface
 * @property colorStops an array of offset - color - pairs defining the drawing of the gradient
 * @property tileMode the Tiling mode for a Shader to define how the area outside the original is filled
 * @property angleInDegrees the angle of the gradient in degrees
 */
@Immutable
class LinearGradient(
    private val colorStops: Array<Pair<Float, Color>>,
    private val tileMode: TileMode = TileMode.Clamp,
    private val angleInDegrees: Float = 0f
) : ShaderBrush() {

    override fun createShader(size: Size): Shader {
        // Kotlin's % keeps the sign of the dividend, so adding 360 maps negative angles into [0,
        // 360), e.g. -90 becomes 270.
        val normalizedAngle = (angleInDegrees % 360 + 360) % 360
        val angleInRadians = Math.toRadians(normalizedAngle.toDouble()).toFloat()
        val diagonalLength = sqrt(size.width.pow(2) + size.height.pow(2))
        val alpha = acos(size.width / diagonalLength)

        // In the second and fourth quadrants the direction lies nearer the other diagonal, so the
        // angle is measured against that one.
        val accentAngle  = if (normalizedAngle in 90f..<180f || normalizedAngle in 270f..<360f) {
            PI.toFloat() - angleInRadians - alpha
        } else {
            angleInRadians - alpha
        }

        // Half the diagonal projected onto the gradient direction, so both ends reach the far
        // corners. Example: 100x100 at 0°: diagonal 141.42, alpha π/4, cos(-π/4)·141.42/2 = 50,
        // spanning the left edge to the right edge.
        val gradientLength = abs(diagonalLength * cos(accentAngle)) / 2
        // Screen y grows downward, so sin is negated here: 90° runs from bottom to top.
        val relativeFrom = Offset(-1f * gradientLength * cos(angleInRadians), gradientLength * sin(angleInRadians))
        val relativeTo = Offset(gradientLength * cos(angleInRadians), -1f * gradientLength * sin(angleInRadians))
        val absoluteFrom = size.center + relativeFrom
        val absoluteTo = size.center + relativeTo

        return LinearGradientShader(
            colors = colorStops.map { it.second },
            colorStops = colorStops.map { it.first },
            from = absoluteFrom,
            to = absoluteTo,
            tileMode = tileMode
        )
    }

    /**
     * Arrays compare by identity, so colorStops is compared by content to keep equal brushes
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearGradient) return false

        if (!colorStops.contentEquals(other.colorStops)) return false
        if (tileMode != other.tileMode) return false
        if (angleInDegrees != other.angleInDegrees) return false

        return true
    }

    override fun hashCode(): Int {
        var result = colorStops.contentHashCode()
        result = 31 * result + tileMode.hashCode()
        result = 31 * result + angleInDegrees.hashCode()
        return result
    }

}

/** A [LinearGradient] brush at [angle] degrees over an image, as the header and teaser scrims draw it. */
fun Brush.Companion.imageLinearGradient(colorStops: Array<Pair<Float, Color>>, angle: Float): Brush =
    LinearGradient(colorStops = colorStops, angleInDegrees = angle)
