/*
 * Sizes a FrameLayout to a video aspect ratio using ExoPlayer's resize modes, and accepts touches
 * only inside an L-shaped region. onMeasure measures normally, then shrinks or grows one side to
 * match videoAspectRatio and measures again with exact specs; setAspectRatio and the resizeMode
 * setter start that through requestLayout. Every touch is intercepted from child views, and
 * onTouchEvent scales it into a 1280x720 reference frame before testing it against the region.
 */
package de.cyletra.vp2gen.zenvotor.model

import android.content.Context
import android.graphics.Path
import android.graphics.Region
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import kotlin.math.abs

class NonLinearAdContainerFrameLayout(context: Context) : FrameLayout(context) {

    /**
     * Width divided by height; zero or less means unknown, and onMeasure then keeps the default
     * size.
     */
    private var videoAspectRatio: Float = 0F

    var resizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_FIT
        set(value) {
            field = value
            requestLayout()
        }

    // L-shaped touchable area in 1280x720 reference coordinates
    private val lShapePath = Path().apply {
        moveTo(0F, 0F)
        lineTo(0F, 720F)
        lineTo(1280F, 720F)
        lineTo(1280F, 560F)
        lineTo(285F, 560F)
        lineTo(285F, 0F)
        close()
    }

    private val lShapeRegion = Region().apply {
        // Clipping to the 1280x720 bounds turns the path into a region that supports integer hit
        // tests.
        setPath(lShapePath, Region(0, 0, 1280, 720))
    }

    private val aspectRatioUpdateDispatcher = AspectRatioUpdateDispatcher()

    /**
     * Returning true sends every touch to this view's onTouchEvent instead of to its children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (videoAspectRatio <= 0) return

        var width = measuredWidth
        var height = measuredHeight
        val viewAspectRatio = width.toFloat() / height
        // Example: a 16:9 video (about 1.78) in a 1000x1000 view gives 0.78, so the video is wider
        // than the view.
        val aspectDeformation = videoAspectRatio / viewAspectRatio - 1f
        // Within 1% the shapes match closely enough to keep the first measurement.
        if (abs(aspectDeformation) <= 0.01f) {
            if (!aspectRatioUpdateDispatcher.relayoutPending) {
                aspectRatioUpdateDispatcher.relayoutPending = true
                post(aspectRatioUpdateDispatcher)
            }
            // No aspect ratio update required.
            return
        }
        when (resizeMode) {
            // With the example above, FIT lowers height to 1000 / 1.78 = 562 and keeps the width.
            AspectRatioFrameLayout.RESIZE_MODE_FIT -> if (aspectDeformation > 0) {
                height = (width.toFloat() / videoAspectRatio).toInt()
            } else {
                width = (height.toFloat() * videoAspectRatio).toInt()
            }
            AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH -> height = (width.toFloat() / videoAspectRatio).toInt()
            AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT -> width = (height.toFloat() * videoAspectRatio).toInt()
            // Zoom grows the other side instead, so the view covers the space. RESIZE_MODE_FILL
            // keeps the measured size.
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> if (aspectDeformation > 0) {
                width = (height.toFloat() * videoAspectRatio).toInt()
            } else {
                height = (width.toFloat() / videoAspectRatio).toInt()
            }
        }
        // relayoutPending only stops repeated posts; the runnable just clears the flag once the UI
        // thread runs it.
        if (!aspectRatioUpdateDispatcher.relayoutPending) {
            aspectRatioUpdateDispatcher.relayoutPending = true
            post(aspectRatioUpdateDispatcher)
        }
        // Measures again so that children are laid out within the adjusted exact size.
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val w = measuredWidth.toFloat()
        val h = measuredHeight.toFloat()

        if (event != null) {
            // Example: in a 640x360 view, a touch at (100, 300) maps to (200, 600), which lies in
            // the bottom bar of the L.
            val x = event.x * (1280F / w)
            val y = event.y * (720F / h)

            if (lShapeRegion.contains(x.toInt(), y.toInt())) {
                return super.onTouchEvent(event)
            }
        }
        // Null events and touches outside the L are reported as unhandled, leaving them to the
        // parent.
        return false
    }

    /**
     * Only a changed ratio starts a new layout pass.
     */
    fun setAspectRatio(widthHeightRatio: Float) {
        if (videoAspectRatio != widthHeightRatio) {
            videoAspectRatio = widthHeightRatio
            requestLayout()
        }
    }

    /**
     * Posted from onMeasure; running it only resets the pending flag.
     */
    inner class AspectRatioUpdateDispatcher : Runnable {

        var relayoutPending = false

        override fun run() {
            relayoutPending = false
        }
    }
}
