package de.obvovan.stern.ui.common.components.image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import de.obvovan.stern.ui.entities.ImageAspectRatio

/**
 * Content for a [SubcomposeAsyncImageScope] that displays a placeholder while the image is loading
 * or when an error occurs, and the loaded image otherwise.
 *
 * @param showPlaceholder Whether to render a placeholder while the image is loading or on error.
 * @param aspectRatio     The aspect ratio (width / height) of the placeholder box; values that are
 *                        not positive fall back to 4:3.
 * @param placeholderColor The background color of the placeholder box.
 */
class SubcomposeImageContent(
    private val showPlaceholder: Boolean,
    private val aspectRatio: Float,
    private val placeholderColor: Color,
) {

    /**
     * Shows the placeholder only while loading or on error, and only if enabled. The initial empty
     * state and success both fall through to the real image content.
     */
    @Composable
    operator fun SubcomposeAsyncImageScope.invoke() {
        val state = painter.state
        if (
            showPlaceholder &&
            (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error)
        ) {
            // The aspectRatio modifier rejects values that are not positive, so zero, negatives
            // and NaN fall back to 4:3. NaN also fails the "> 0f" test.
            val resolvedRatio = if (aspectRatio > 0f) aspectRatio
                                else ImageAspectRatio.AspectRatio.Ratio4X3.floatValue

            // The box has no explicit size. Its width comes from the incoming constraints and its
            // height from the ratio.
            Box(
                modifier = Modifier
                    .aspectRatio(resolvedRatio)
                    .background(placeholderColor),
            )
        } else {
            SubcomposeAsyncImageContent()
        }
    }
}
