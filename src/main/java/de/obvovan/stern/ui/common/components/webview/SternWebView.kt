/*
 * A WebView that fills its parent and can fix its measured height from an aspect ratio or a
 * preferred height. It pauses page audio when paused and lets callers switch between software and
 * hardware layers. The constructor applies the chosen render mode once, and setSoftwareRendering
 * can be called again later to change it.
 */
package de.obvovan.stern.ui.common.components.webview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import de.obvovan.implementation.Logger
import de.obvovan.implementation.OneLogger

@SuppressLint("ViewConstructor")
class SternWebView(
    context: Context,
    private val prefHeight: Int? = null,
    private val aspectRatio: Float? = null,
    forceSoftwareRendering: Boolean = false
) : WebView(context) {

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setSoftwareRendering(forceSoftwareRendering)
    }

    /**
     * The aspect ratio takes precedence over prefHeight: a width of 1080 with a ratio of 0.5625
     * gives 607 px, because 607.5 is truncated. prefHeight is in dp, so 250 at density 3.0 becomes
     * 750 px. A null, zero or negative prefHeight keeps the parent's height spec.
     */
    @Suppress("UnsafeCallOnNullableType")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // exact height from the aspect ratio or the preferred height in dp
        if (aspectRatio != null) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            val height = width * aspectRatio
            super.onMeasure(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(height.toInt(), View.MeasureSpec.EXACTLY)
            )
        } else if (prefHeight != null && prefHeight > 0) {
            val height = (prefHeight * resources.displayMetrics.density)
            super.onMeasure(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(height.toInt(), View.MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onPause() {
        // stop audio, if playing
        this.evaluateJavascript(AUDIO_PAUSE_JS, null)
        super.onPause()
    }

    fun setSoftwareRendering(isSoftware: Boolean) {
        // only change the layer type if it differs
        val targetLayerType = if (isSoftware) LAYER_TYPE_SOFTWARE else LAYER_TYPE_HARDWARE
        if (layerType != targetLayerType) {
            setLayerType(targetLayerType, null)
        }
        // The log line is written on every call, even when the layer type was already correct. It
        // is skipped when OneLogger has no logger.
        val currentType = if (isSoftware) "SOFTWARE" else "HARDWARE"
        val logger: Logger? = OneLogger.logger
        logger?.d("SternWebView", "WebView (key: $tag) has layer type: $currentType", false)
    }

    companion object {
        /**
         * Pauses every audio element on the page and leaves video and other media running.
         */
        @Deprecated("Will be removed soon")
        const val AUDIO_PAUSE_JS = """
        (function stopAudio(){
            const audios = document.querySelectorAll('audio');
            for (let i = 0; i < audios.length; i++) {
                audios[i].pause();
            }
        })();
    """
    }
}
