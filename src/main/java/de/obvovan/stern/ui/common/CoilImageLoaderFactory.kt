/*
 * Builds the app's Coil image loader. Requests use the shared OkHttp client, and every request
 * first passes the image-variant interceptor. Decoded images are kept in a memory cache and on
 * disk in the cache directory's image_cache folder.
 */
package de.obvovan.stern.ui.common

import android.app.Application
import android.os.Build

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.util.DebugLogger

import javax.inject.Inject

import okhttp3.OkHttpClient

class CoilImageLoaderFactory @Inject constructor(
    val application: Application,
    private val okHttpClientBuilder: OkHttpClient.Builder,
    private val imageVariantInterceptor: ImageVariantHttpInterceptor,
) : ImageLoaderFactory {
    override fun newImageLoader(): ImageLoader =
        ImageLoader(application)
            .newBuilder().okHttpClient(okHttpClientBuilder.build())
            .memoryCachePolicy(CachePolicy.ENABLED).components {
                // From API 29 (Q) the platform ImageDecoder handles animated images; older
                // versions fall back to the GIF decoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
                add(imageVariantInterceptor)
            }
            .memoryCache { MemoryCache.Builder(application).build() }
            .diskCachePolicy(CachePolicy.ENABLED)
            .diskCache { DiskCache.Builder().directory(application.cacheDir.resolve("image_cache")).build() }
            .respectCacheHeaders(false)
            .logger(DebugLogger())
            .build()
}
