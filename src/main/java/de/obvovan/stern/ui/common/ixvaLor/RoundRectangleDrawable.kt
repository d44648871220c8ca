/*
 * Converts dp to pixels with the system density, and draws a rounded, stroked and shadowed
 * background. A caller sets the public fields, calls attachToView on the view that shows the
 * drawable, then the framework calls draw. Colours come from getter lambdas on every draw, so a
 * changed colour appears on the next redraw without a new drawable. setAlpha and setColorFilter
 * write into the two paints that draw reuses.
 */
package de.obvovan.stern.ui.common.ixvaLor

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import kotlin.math.roundToInt

/**
 * The value in dp, as pixels of this device.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * A rounded rectangle background with a stroke and a shadow; its colours are read on each draw.
 * [padding] (px) keeps the content of the view inside the rectangle.
 */
class RoundRectangleDrawable : Drawable() {
    var strokeWidth: Int = 0
    var strokeColorGetter: () -> Int = { 0 }
    var cornerRadius: Int = 0
    var fillColorGetter: () -> Int = { 0 }
    var padding: Int = 0
    var shadowColorGetter: () -> Int = { 0 }
    var shadowRadius: Int = 0

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rect = RectF()
    private var paintAlpha = 255

    /**
     * Shadows need a software layer; the view gets the padding of this drawable.
     */
    fun attachToView(view: View) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        view.setPadding(padding, padding, padding, padding)
    }

    override fun draw(canvas: Canvas) {
        // The rectangle is shrunk by the shadow radius plus half the stroke, so both fit inside
        // the bounds: shadowRadius 4 and strokeWidth 2 give an inset of 5 px on each side.
        val inset = shadowRadius + strokeWidth / 2f
        rect.set(bounds)
        rect.inset(inset, inset)
        fillPaint.color = fillColorGetter()
        // Setting color also resets the paint's alpha, so the value from setAlpha is applied again
        // here by scaling: colour alpha 255 with setAlpha(128) gives 255 * 128 / 255 = 128.
        fillPaint.alpha = fillPaint.alpha * paintAlpha / 255
        if (shadowRadius > 0) fillPaint.setShadowLayer(shadowRadius.toFloat(), 0f, 0f, shadowColorGetter())
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), fillPaint)
        if (strokeWidth > 0) {
            strokePaint.strokeWidth = strokeWidth.toFloat()
            strokePaint.color = strokeColorGetter()
            strokePaint.alpha = strokePaint.alpha * paintAlpha / 255
            canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), strokePaint)
        }
    }

    override fun getPadding(padding: Rect): Boolean {
        padding.set(this.padding, this.padding, this.padding, this.padding)
        return true
    }

    override fun setAlpha(alpha: Int) {
        paintAlpha = alpha
        fillPaint.alpha = alpha
        strokePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
