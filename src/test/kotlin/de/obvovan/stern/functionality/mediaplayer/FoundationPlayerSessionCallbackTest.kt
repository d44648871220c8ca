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
import kotlinx.coroutines.runBlocking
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
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val callback = FoundationPlayerSessionCallback(app)
        val videoConfig = VideoConfig(meta = Meta(id = "audio-7", title = "Die Lage", description = "Podcast"))

        runBlocking { callback.prepareMediaInformation("article-42", videoConfig, null) }
        val config = callback.getMediaSessionConfig(videoConfig)

        assertEquals("stern: Die Lage", config.contentTitle)
        assertEquals("Podcast", config.contentText)
        assertNotNull(config.icon)
        val intent = shadowOf(config.contentIntent).savedIntent
        assertEquals("selleza://current?content=article-42", intent.data.toString())
        // an untitled audio gets the fallback headline
        assertEquals("stern Audio", callback.getMediaSessionConfig(VideoConfig(meta = Meta(id = "x"))).contentTitle)
    }

    @Test
    fun notificationChannelUsesTheAudioChannelId() {
        FoundationPlayerHelper.createNotificationChannel(app)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals("Audio", manager.getNotificationChannel("stern_audio_channel").name)
    }
}
