/*
 * Builds the app's Coil image loader from CoilImageLoaderFactory, with an OkHttp client whose
 * interceptor records each requested URL and then fails, and runs one size-aware image request
 * through it. The test checks three things: the variant interceptor rewrote the request into a
 * variant URL under the configured image base before the client saw it, the client was asked
 * exactly once, and the failing network ends in an ErrorResult.
 */
package de.obvovan.stern.ui.common

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import coil.request.ErrorResult
import coil.request.ImageRequest
import de.obvovan.stern.ui.common.components.image.SizeAwareImageRequest
import de.obvovan.stern.ui.common.components.image.imageBaseUrlOnly
import de.obvovan.stern.ui.entities.ImageAspectRatio
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The loader SternApp hands Coil: its requests go through the image-variant rewrite and then the injected OkHttp client. */
@RunWith(RobolectricTestRunner::class)
class CoilImageLoaderFactoryTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    private val buildConfig = imageBaseUrlOnly()

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun aSizeAwareImageIsFetchedAsItsSignedVariantUrlThroughTheInjectedClient() {
        val fetched = mutableListOf<String>()
        // Throwing right after recording keeps the test offline and makes the request end in an
        // error.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            fetched += chain.request().url.toString()
            throw IOException("no network in this test")
        }
        // The variant interceptor is passed in separately from the recording client, so the
        // recorded URL is the one after the rewrite.
        val loader = CoilImageLoaderFactory(app, client, ImageVariantHttpInterceptor(buildConfig)).newImageLoader()

        // A 4:3 image requested at 500×375 px; the expected URL carries w480, so the width in the
        // URL is not simply the requested 500.
        val request = ImageRequest.Builder(app)
            .data(SizeAwareImageRequest(ImageAspectRatio.AspectRatio.Ratio4X3, null, 2, "cover", "png", "img-7"))
            .size(500, 375)
            .build()
        // Coil finishes on the main thread: its looper runs while the request is under way.
        val result = CoroutineScope(Dispatchers.IO).async { loader.execute(request) }
        // Polls for at most 15 s, idling the main looper every 20 ms, which is about 750 passes.
        val deadline = System.currentTimeMillis() + 15_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        // getCompleted throws if the deadline passed first, which also fails the test.
        assertTrue(result.getCompleted() is ErrorResult)
        assertEquals(1, fetched.size)
        // Only the ends of the URL are fixed; the segment between the image id and the version
        // part is not checked.
        assertTrue(fetched[0], fetched[0].startsWith("https://images.localhost/img-7/t/"))
        assertTrue(fetched[0], fetched[0].endsWith("/v2/w480/r4x3/-/cover.png"))
    }
}
