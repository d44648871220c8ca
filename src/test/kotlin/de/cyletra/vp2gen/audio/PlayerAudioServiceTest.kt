/*
 * Checks that PlayerAudioService, started after a podcast is prepared with an audio service
 * config, runs with an active media session. Its foreground notification is titled from
 * PlayerTestApplication's media session config. The test then holds the mutex of
 * PlayerVideoConfigController from the test thread, pauses the player and waits for a rebuilt
 * notification, and finally destroys the service.
 */
package de.cyletra.vp2gen.audio

import android.app.Notification
import de.cyletra.player.core.model.audio.AudioServiceConfig
import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.config.PlayerVideoConfigController
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerAudioServiceTest {

    private val host = PlayerTestHost()

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `the audio service plays the prepared podcast in the foreground with its media session`() {
        // A progressive audio source on the test server, typed as a podcast, with the title the
        // notification should show.
        val episode = VideoConfig(
            meta = Meta(id = "episode", title = "Episode 12", duration = 60),
            manifests = listOf(Manifest(ManifestType.Progressive, listOf(Source("${host.base}episode.mp3")))),
            type = StreamType.PODCAST,
        )
        host.prepare(episode) { withAudioService(AudioServiceConfig(notificationChannelId = "audio")) }

        // Creates the service and delivers one start command with flags 0 and start id 1.
        val service = Robolectric.buildService(PlayerAudioService::class.java).create().startCommand(0, 1)
        host.idleUntil { PlayerApi.audio.isAudioServiceRunning }
        assertTrue(PlayerApi.audio.isAudioServiceRunning)
        assertTrue(service.get().mediaSession!!.isActive)
        // The player notification takes the service to the foreground, titled by the host app's media session config.
        host.idleUntil { shadowOf(service.get()).lastForegroundNotification != null }
        val notification = shadowOf(service.get()).lastForegroundNotification
        // PlayerTestApplication builds the media session config from the video's title, so the
        // notification title is Episode 12.
        assertEquals("Episode 12", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        // A player change rebuilds the notification on the main thread, also while a coroutine there
        // (the player's tick) holds the playlist's lock: waiting for the lock would freeze the app.
        // Should it wait, the lock is let go after 5 s and the check below fails.
        val lock = PlayerCoreKoinContext.koin.get<PlayerVideoConfigController>().mutex
        val checked = CountDownLatch(1)
        // Mutex.lock suspends, so runBlocking takes the lock on the test thread.
        runBlocking { lock.lock() }
        // A watchdog thread that unlocks the mutex after five seconds unless the latch is counted
        // down first.
        thread { if (!checked.await(5, TimeUnit.SECONDS)) lock.unlock() }
        host.onPlayer { PlayerApi.controls.pause() }
        // Waits for a notification object different from the one read before the pause.
        host.idleUntil { shadowOf(service.get()).lastForegroundNotification !== notification }
        assertTrue(lock.isLocked)
        // Stops the watchdog before the test releases the lock itself, so the mutex is not
        // unlocked twice.
        checked.countDown()
        lock.unlock()

        service.destroy()
        // Destroying the service clears the running flag.
        assertFalse(PlayerApi.audio.isAudioServiceRunning)
    }
}
