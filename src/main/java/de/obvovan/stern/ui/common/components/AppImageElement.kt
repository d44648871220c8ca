/*
 * Shows content images through a cached image view and can warm the image loader ahead of display.
 * The single-image AppImageView forwards to the list overload, so both share one rendering path.
 * That overload picks the image at index and builds a request from its reference for the given
 * aspect ratio. It then draws the image in a Box that is clickable only when onClick is given.
 * preloadImages stands apart: it enqueues requests on the context's image loader without drawing
 * anything.
 */
package de.obvovan.stern.ui.common.components

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Size
import de.obvovan.stern.ui.common.components.image.CachedImageView
import de.obvovan.stern.ui.common.components.image.SizeAwareImageRequest
import de.obvovan.stern.ui.common.components.image.toRequest
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio

@Composable
fun AppImageView(
    data: ContentDataUiModel.Image,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.FillWidth,
    listener: ImageRequest.Listener? = null,
    ratio: ImageAspectRatio.AspectRatio = ImageAspectRatio.AspectRatio.Ratio4X3,
    onClick: (() -> Unit)? = null,
    animate: Boolean = true,
    color: Color = AppTheme.sternColorsPalette.bgSubtle,
) {
    // A one-element list with index 0 lets every parameter pass through unchanged, so both
    // overloads render identically.
    AppImageView(
        data = listOf(data),
        index = 0,
        modifier = modifier,
        scale = scale,
        listener = listener,
        ratio = ratio,
        onClick = onClick,
        animate = animate,
        color = color,
    )
}

@Composable
fun AppImageView(
    data: List<ContentDataUiModel.Image>,
    index: Int,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.FillWidth,
    listener: ImageRequest.Listener? = null,
    ratio: ImageAspectRatio.AspectRatio = ImageAspectRatio.AspectRatio.Ratio4X3,
    onClick: (() -> Unit)? = null,
    animate: Boolean = true,
    color: Color = AppTheme.sternColorsPalette.bgSubtle,
) {
    // clickable is added only when a handler exists, so without onClick the Box gets no click
    // handling.
    val onClickModifier = if (onClick != null) {
        modifier.clickable { onClick() }
    } else {
        modifier
    }

    Box(
        modifier = onClickModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // getOrNull makes an out-of-range index (say 3 on a two-element list) or a null
        // imageReference draw nothing instead of throwing. The same ratio drives both the request
        // and the view's aspectRatio, so they agree.
        data.getOrNull(index)?.imageReference?.let { reference ->
            CachedImageView(
                imageRequest = reference.toRequest(
                    ratio = ratio,
                ),
                modifier = Modifier.fillMaxWidth(),
                aspectRatio = ratio.floatValue,
                scale = scale,
                listener = listener,
                crossfade = animate,
                backgroundColor = color,
            )
        }
    }
}

/**
 * Each entry becomes its own request; the fixed width with an undefined height lets height follow
 * the image's proportions.
 */
internal fun preloadImages(context: Context, width: Int, imageUrls: List<SizeAwareImageRequest>) {
    imageUrls.forEach {
        ImageRequest.Builder(context)
            .data(it)
            .size(Size(width, Dimension.Undefined))
            .build()
            .also { context.imageLoader.enqueue(it) }
    }
}
