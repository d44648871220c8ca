/*
 * Rewrites Coil requests whose data is a SizeAwareImageRequest into a signed image URL sized for
 * the target, leaving other requests unchanged. Version, width, ratio, options and file name form
 * a path. A short signature is derived from the id and that path, and both go under the configured
 * base image URL.
 */
package de.obvovan.stern.ui.common

import android.util.Base64

import coil.intercept.Interceptor
import coil.request.ImageResult
import coil.size.Dimension

import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.ui.common.components.image.SizeAwareImageRequest
import de.obvovan.stern.ui.common.extensions.encode
import de.obvovan.stern.ui.entities.ImageAspectRatio

import java.security.MessageDigest

import javax.inject.Inject

import kotlin.text.Charsets

import okhttp3.HttpUrl.Companion.toHttpUrl

class ImageVariantHttpInterceptor @Inject constructor(
    buildConfigProvider: BuildConfigProvider,
) : Interceptor {
    private val baseImageUrl = buildConfigProvider.baseImageUrl

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val request = chain.request.data
        val bestRequest = if (request is SizeAwareImageRequest) {
            chain.request.newBuilder().data(
                with(request) {
                    // The width is Coil's resolved pixel width for the target; any non-pixel width
                    // falls back to 1024, and either value is then snapped to a supported width.
                    val pixelWidth = when (val width = chain.size.width) {
                        is Dimension.Pixels -> width.px

                        else -> ImageAspectRatio.getClosestSupportedWidth(1024)
                    }
                    val encodedRatio = ratio?.stringValue?.encode()
                    // Null or empty options become the segment "-", so the path always keeps the
                    // same number of segments.
                    val pathOptions = options?.takeIf { it.isNotEmpty() } ?: "-"
                    val fileName = "$name.$suffix".encode()
                    val closestSupportedWidth = ImageAspectRatio.getClosestSupportedWidth(pixelWidth)
                    val path = "/v$version/w$closestSupportedWidth/r$encodedRatio/$pathOptions/$fileName"

                    // Two-character token from the salted MD5 of the path, made URL-safe
                    val digest = MessageDigest.getInstance("MD5")
                        .digest("YOUR_IMAGE_URL_SALT/$id$path".toByteArray(Charsets.UTF_8))
                    // Only the first two Base64 characters are kept, which also drops the trailing
                    // newline that the DEFAULT flag adds.
                    val signature = Base64.encodeToString(digest, Base64.DEFAULT)
                        .substring(0, 2)
                        .replace("+", "-")
                        .replace("/", "_")

                    "$baseImageUrl/$id/t/$signature$path".toHttpUrl()
                }
            ).build()
        } else {
            chain.request
        }
        return chain.proceed(bestRequest)
    }
}
