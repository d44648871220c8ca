package de.obvovan.stern.ui.common.components.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

/**
 * Image loaded for the given [request] (used by [ZoomableImageView]); loads through [CachedImageView].
 */
@Composable
fun SizeAwareImage(
    request: SizeAwareImageRequest,
    contentScale: ContentScale,
    modifier: Modifier = Modifier,
) {
    CachedImageView(imageRequest = request, modifier = modifier, scale = contentScale)
}
