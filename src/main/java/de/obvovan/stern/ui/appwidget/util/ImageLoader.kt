/*
 * Loads an image into a Bitmap through Coil's shared image loader. It requests a size twice as
 * wide as tall and returns null when the request fails.
 */
package de.obvovan.stern.ui.appwidget.util

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmapOrNull
import coil.Coil
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.ui.common.components.image.SizeAwareImageRequest

const val BACKGROUND_IMAGE_SIZE = 400

suspend fun Context.getBitmapImage(
    imageUrl: SizeAwareImageRequest,
    force: Boolean = false,
): Bitmap? {

    val request = ImageRequest.Builder(this)
        .data(imageUrl)
        .apply {
            // Forcing turns off both memory and disk caching, so the image is fetched again
            // instead of reused.
            if (force) {
                memoryCachePolicy(CachePolicy.DISABLED)
                diskCachePolicy(CachePolicy.DISABLED)
            }
        }
        .size(BACKGROUND_IMAGE_SIZE * 2, BACKGROUND_IMAGE_SIZE)
        .build()


    val imageLoader = Coil.imageLoader(this)
    val result = imageLoader.execute(request)

    if (result is ErrorResult) {
        OneLogger.logger?.e(null, "ImageRequestError error while loading image ${result.throwable.message}", null, true)
        return null
    }

    // Any result that is not an ErrorResult is treated as a success; the conversion can still
    // yield null.
    return (result as SuccessResult).drawable.toBitmapOrNull()
}
