/*
 * Robolectric tests of the player's media session callback and notification channel.
 * prepareMediaInformation takes a content id, a video config and an optional image request. After
 * that, getMediaSessionConfig builds the notification's title, text, icon and tap intent. When an
 * image was prepared, the icon is the bitmap that Coil's memory cache holds under the media id.
 */
package de.obvovan.stern.functionality.mediaplayer

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.player.core.model.videoconfig.VideoConfig
import android.graphics.Bitmap
import coil.Coil
import coil.memory.MemoryCache
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.ui.common.CoilImageLoaderFactory
import de.obvovan.stern.ui.common.ImageVariantHttpInterceptor
import de.obvovan.stern.ui.common.components.image.SizeAwareImageRequest
import de.obvovan.stern.ui.entities.ImageAspectRatio
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.robolectric.shadows.ShadowLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FoundationPlayerSessionCallbackTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun notificationShowsTitleAndOpensTheArticleOfTheAudio() {
        // the launcher activity that the manifest's MainActivity entry stands for
        val launcher = ComponentName(app, "de.obvovan.stern.ui.MainActivity")
        // Adds MainActivity with a MAIN/LAUNCHER filter to the shadow package manager, only if it
        // is not already present, before the callback is created.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val callback = FoundationPlayerSessionCallback(app)
        val videoConfig = VideoConfig(meta = Meta(id = "audio-7", title = "Die Lage", description = "Podcast"))

        // Prepared without an image, so the icon asserted below is the fallback.
        runBlocking { callback.prepareMediaInformation("article-42", videoConfig, null) }
        val config = callback.getMediaSessionConfig(videoConfig)

        // The title is the media title prefixed with "stern: ", and the text is the meta
        // description.
        assertEquals("stern: Die Lage", config.contentTitle)
        assertEquals("Podcast", config.contentText)
        assertNotNull(config.icon)
        val intent = shadowOf(config.contentIntent).savedIntent
        // The tap intent carries the content id given to prepare, not the media id.
        assertEquals("selleza://current?content=article-42", intent.data.toString())
        // an untitled audio gets the fallback headline
        assertEquals("stern Audio", callback.getMediaSessionConfig(VideoConfig(meta = Meta(id = "x"))).contentTitle)
    }

    @Test
    fun notificationChannelUsesTheAudioChannelId() {
        // Creates the audio notification channel, which is then looked up by its id.
        FoundationPlayerHelper.createNotificationChannel(app)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals("Audio", manager.getNotificationChannel("stern_audio_channel").name)
    }

    @Test
    fun notificationArtworkIsTheAudiosImageThatPreparingPutInTheImageCache() {
        // the loader SternApp gives Coil (CoilImageLoaderFactory), its image host answered by the client here
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(png.toByteArray().toResponseBody("image/png".toMediaType())).build()
        }
        // Implements only getBaseImageUrl; any other call throws, so the interceptor is limited to
        // that one value.
        val buildConfig = Proxy.newProxyInstance(BuildConfigProvider::class.java.classLoader, arrayOf(BuildConfigProvider::class.java)) { _, method, _ ->
            if (method.name == "getBaseImageUrl") "https://images.localhost" else throw UnsupportedOperationException(method.name)
        } as BuildConfigProvider
        // Replaces Coil's global loader with one from the app's factory that uses the fake client.
        Coil.setImageLoader(CoilImageLoaderFactory(app, client, ImageVariantHttpInterceptor(buildConfig)).newImageLoader())
        val callback = FoundationPlayerSessionCallback(app)
        val videoConfig = VideoConfig(meta = Meta(id = "audio-8", title = "Die Lage"))
        // before the image is loaded, the notification shows the full-size fallback
        assertEquals(400, callback.getMediaSessionConfig(videoConfig).icon?.width)

        val image = SizeAwareImageRequest(ImageAspectRatio.AspectRatio.Ratio1X1, null, 2, "cover", "png", "img-8")
        // Prepares on IO while the test thread pumps the main looper, for at most 15 seconds.
        val loading = CoroutineScope(Dispatchers.IO).async { callback.prepareMediaInformation("article-42", videoConfig, image) }
        val deadline = System.currentTimeMillis() + 15_000
        while (!loading.isCompleted && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        runBlocking { loading.await() }

        val icon = callback.getMediaSessionConfig(videoConfig).icon
        // The icon must be the same bitmap instance that the memory cache holds under the media id
        // "audio-8".
        assertSame(Coil.imageLoader(app).memoryCache?.get(MemoryCache.Key("audio-8"))?.bitmap, icon)
        assertNotEquals(10, icon?.width)
    }
}
