package de.obvovan.stern.ui.common

import android.graphics.Shader
import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.center
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

@Immutable
class RadialGradient(
    private val colors: List<Color>,
    /**
     * Provide colors stops with fractions evenly distributing in the range [0f, 1f] if null.
     * Otherwise must be the same size as colors and represent the fraction to place colors
     * within the range of 0.0 to 1f
     */
    private val stops: List<Float>? = null,
    /**
     * Defines how the gradient is drawn should it extend beyond the provided bounds
     */
    private val tileMode: TileMode = TileMode.Clamp,
    angleInDegrees: Float = 0f,
) : ShaderBrush() {
    private val angleRadians = Math.toRadians(angleInDegrees.toDouble()).toFloat()

    override fun createShader(size: Size): Shader {
        val angle = angleRadians
        val angleCos = cos(angle)
        val angleSin = sin(angle)
        val centerOfSize = size.center
        // The center moves from the box center toward the edge along the angle; 0° on 200x100
        // gives (200, 50).
        val xOffset = (size.width / 2) * angleCos
        val yOffset = (size.height / 2) * angleSin
        val gradientCenter = Offset(centerOfSize.x + xOffset, centerOfSize.y + yOffset)

        // The radius is the diagonal divided by 1.5; a 300x400 size gives 500 / 1.5 ≈ 333.3.
        val gradientRadius = sqrt(
            size.width.pow(2) + size.height.pow(2),
        ) / 1.5f

        return RadialGradientShader(
            center = gradientCenter,
            radius = gradientRadius,
            colors = colors,
            colorStops = stops,
            tileMode = tileMode,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RadialGradient) return false

        if (colors != other.colors) return false
        if (stops != other.stops) return false
        // Compared in radians, so 0° and 360° count as different brushes though they draw alike.
        if (angleRadians != other.angleRadians) return false
        if (tileMode != other.tileMode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = colors.hashCode()
        result = 31 * result + (stops?.hashCode() ?: 0)
        result = 31 * result + angleRadians.hashCode()
        result = 31 * result + tileMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "RadialGradient(colors=$colors, stops=$stops, angle=$angleRadians, tileMode=$tileMode)"
    }
}
