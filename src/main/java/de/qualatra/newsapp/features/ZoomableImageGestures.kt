/*
 * Handles double taps on the zoomable image, animating the shared TransformableState in the
 * supplied coroutine scope. A tap at zoom 1 zooms in, and a tap at any other zoom resets the pan
 * and zooms back out.
 */
package de.qualatra.newsapp.features

import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.gestures.animateZoomBy
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ZoomableImageGestures(
    private val scope: CoroutineScope,
    private val state: TransformableState,
    private val zoom: MutableState<Float>,
    private val offset: MutableState<Offset>,
): suspend PointerInputScope.() -> Unit {
    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        pointerInputScope.detectTapGestures(onDoubleTap =  {
            scope.launch {
                state.animateZoomBy(
                    if (zoom.value == 1f) {
                        zoom.value.safeZoomMultiply(2f)
                    } else {
                        offset.value = Offset.Zero
                        // animateZoomBy multiplies the current zoom, so the reciprocal returns to
                        // 1; for example, zoom 2.5 gives a factor of 0.4.
                        1 / zoom.value
                    })
            }
        })
    }
}
