package de.obvovan.stern.ui.common.components.image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.entities.ImageAspectRatio
import kotlinx.coroutines.Dispatchers

/**
 * A composable that displays an image loaded through Coil with a crossfade transition.
 *
 * The image is loaded on the IO dispatcher to keep the main thread responsive.
 * The built request is remembered per [imageRequest] and [aspectRatio].
 *
 * @param imageRequest The image source to load
 * @param modifier Modifiers to apply to the image layout
 * @param aspectRatio Aspect ratio of the placeholder shown while the image is loading
 * @param scale Specifies how to scale the image within its bounds
 * @param listener Optional listener for image loading state changes
 * @param crossfade Whether a placeholder is shown until the image has loaded (default: true)
 * @param backgroundColor Color of the placeholder
 */
@Composable
fun CachedImageView(
    imageRequest: SizeAwareImageRequest,
    modifier: Modifier = Modifier,
    aspectRatio: Float = ImageAspectRatio.AspectRatio.Ratio4X3.floatValue,
    scale: ContentScale = ContentScale.FillWidth,
    listener: ImageRequest.Listener? = null,
    crossfade: Boolean = true,
    backgroundColor: Color = AppTheme.sternColorsPalette.bgSubtle
) {
    // Keyed only on imageRequest and aspectRatio, so a new listener alone does not rebuild the
    // request and the first one stays attached.
    val context = LocalContext.current
    val request = remember(imageRequest, aspectRatio) {
        // Crossfade lasts 500 ms. Decoding runs on the IO dispatcher, not the main thread.
        ImageRequest.Builder(context)
            .data(imageRequest)
            .crossfade(500)
            .listener(listener)
            .dispatcher(Dispatchers.IO)
            .build()
    }

    SubcomposeAsyncImage(
        model = request,
        contentDescription = "Cached Image",
        modifier = modifier.setTagAndId("image"),
        contentScale = scale,
        content = {
            if (crossfade && painter.state !is AsyncImagePainter.State.Success) {
                // Shown in every non-success state, including errors. A failed load therefore
                // keeps this placeholder box in place.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(aspectRatio)
                        .background(backgroundColor)
                )
            } else {
                // Reached on success, or in every state when crossfade is false.
                SubcomposeAsyncImageContent()
            }
        }
    )
}
