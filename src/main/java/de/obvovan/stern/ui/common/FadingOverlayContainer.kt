/*
 * Shows content, optionally with a gradient that fades its bottom edge into a given colour. The
 * same movable content is emitted in both branches, so toggling visible keeps its state. When
 * visible, a full-width box measures its own height and lays a gradient strip over the content's
 * bottom.
 */
package de.obvovan.stern.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.components.LinearGradient
import de.obvovan.stern.ui.common.window.WindowType

@Composable
fun FadingOverlayContainer(
    visible: Boolean,
    windowType: WindowType,
    color: Color,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Movable so the content keeps its state when the overlay is toggled
    val movableContent = remember { movableContentOf { content() } }
    if (visible) {
        // Because this is remembered inside the visible branch, it restarts at 0 each time the
        // overlay is shown, and the strip has no height until positioning reports the real one.
        var overlayHeight by remember { mutableIntStateOf(0) }
        Box(
            modifier = modifier
                .fillMaxWidth()
                .onGloballyPositioned {
                    overlayHeight = it.size.height
                },
            contentAlignment = Alignment.TopStart,
        ) {
            movableContent()
            // The strip is drawn after the content, so it lies on top. Its height is the
            // container's height, capped at 82dp for compact windows and 99dp otherwise: a 60dp
            // container gets a 60dp strip, and a 200dp one in a compact window gets 82dp.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(with(LocalDensity.current) { (overlayHeight).toDp() }
                        .coerceAtMost(if (windowType == WindowType.Compact) 82.dp else 99.dp))
                    .background(
                        LinearGradient(
                            arrayOf(
                                0f to color.copy(alpha = 0f),
                                0.40f to color.copy(alpha = 0.8f),
                                0.80f to color,
                            ),
                            angleInDegrees = 270f,
                        )
                    )
            )
        }
    } else {
        movableContent()
    }
}
