/*
 * Tests ImageVariantHttpInterceptor through a hand-built Coil chain. A request is wrapped in the
 * fake Chain, the interceptor runs, and the request it hands to proceed is captured for checking.
 * SizeAwareImageRequest data must become an HttpUrl on the configured image base host, with its
 * width taken from the target size. Any other data must pass through as the very same object.
 */
package de.obvovan.stern.ui.common.components.image

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import coil.intercept.Interceptor
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.Size
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.ui.common.ImageVariantHttpInterceptor
import de.obvovan.stern.ui.entities.ImageAspectRatio
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Only the image base URL is read by the interceptor. */
internal fun imageBaseUrlOnly() = Proxy.newProxyInstance(
    BuildConfigProvider::class.java.classLoader, arrayOf(BuildConfigProvider::class.java),
) { _, method, _ ->
    if (method.name == "getBaseImageUrl") "https://images.localhost" else throw UnsupportedOperationException(method.name)
} as BuildConfigProvider

@RunWith(RobolectricTestRunner::class)
class ImageVariantHttpInterceptorTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    private val buildConfig = imageBaseUrlOnly()

    /**
     * A minimal Interceptor.Chain. proceed records the request and returns an ErrorResult, so
     * nothing is loaded. withRequest and withSize build new chains, and proceeded is set only on
     * the instance whose proceed is called.
     */
    private class Chain(override val request: ImageRequest, override val size: Size) : Interceptor.Chain {
        var proceeded: ImageRequest? = null
        override fun withRequest(request: ImageRequest): Interceptor.Chain = Chain(request, size)
        override fun withSize(size: Size): Interceptor.Chain = Chain(request, size)
        override suspend fun proceed(request: ImageRequest): ImageResult {
            proceeded = request
            return ErrorResult(null, request, IllegalStateException("not loaded in this test"))
        }
    }

    /**
     * Wraps data in a plain ImageRequest, runs the interceptor to completion on the test thread
     * and returns the forwarded request. The !! fails the test if proceed was never called on this
     * chain.
     */
    private fun intercept(data: Any, size: Size): ImageRequest {
        val chain = Chain(ImageRequest.Builder(app).data(data).build(), size)
        runBlocking { ImageVariantHttpInterceptor(buildConfig).intercept(chain) }
        return chain.proceeded!!
    }

    @Test
    fun sizeAwareRequestBecomesASignedUrlOfTheNearestWidth() {
        val request = SizeAwareImageRequest(ImageAspectRatio.AspectRatio.Ratio4X3, null, 2, "cover", "png", "img-7")
        // The width 500 of Size(500, 375) snaps to 480. Version 2 and Ratio4X3 appear as the v2
        // and r4x3 segments, and the name and suffix form the file name.
        val url = intercept(request, Size(500, 375)).data as HttpUrl
        val text = url.toString()
        assertTrue(text, text.startsWith("https://images.localhost/img-7/t/"))
        assertTrue(text, text.endsWith("/v2/w480/r4x3/-/cover.png"))
    }

    @Test
    fun otherDataPassesUnchanged() {
        val data = "https://images.localhost/plain.png"
        // assertSame, not assertEquals: the identical string object must be forwarded.
        assertSame(data, intercept(data, Size.ORIGINAL).data)
        val request = SizeAwareImageRequest(ImageAspectRatio.AspectRatio.Ratio1X1, "crop", 1, "a", "jpg", "id")
        // Without a pixel width the served width nearest to 1024 is used.
        val path = (intercept(request, Size.ORIGINAL).data as HttpUrl).encodedPath
        // The 'crop' options value fills the segment that a null options value leaves as a dash.
        assertTrue(path, path.endsWith("/v1/w1024/r1x1/crop/a.jpg"))
    }
}
