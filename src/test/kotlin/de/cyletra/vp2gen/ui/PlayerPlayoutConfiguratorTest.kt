/*
 * Two Robolectric test classes cover the playout path. PlayerPlayoutConfiguratorTest runs
 * PlayerPlayoutConfigurator.prepare. It expects one request for the remote config at the host's
 * mock server, both videos in the PlayerApi playlist, and index 1 as the current item. With an
 * offline config, a live stream must be rejected with the LiveStreamOffline reason.
 * PlayerPlayoutChapterTest composes PlayerBasicVideoUI with a silent WAV clipped by a chapter, and
 * checks the duration the controls report once the player knows it.
 */
package de.cyletra.vp2gen.ui

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import com.google.android.exoplayer2.C
import de.cyletra.player.basic.ui.components.PlayerBasicVideoUI
import de.cyletra.player.basic.ui.data.PlayerPlayoutConfig
import de.cyletra.player.core.model.videoconfig.source.ChapterData
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.player.core.model.videoconfig.source.Timestamps
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.exception.PrepareFailedException
import de.obvovan.stern.functionality.mediaplayer.silentWav
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerPlayoutConfiguratorTest {

    private val host = PlayerTestHost(remoteConfig = """{"advertisement":{"adserver":"ads.test"}}""")

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `prepare fetches the remote config and hands the playlist to the player, and refuses live streams offline`() {
        host.onPlayer { PlayerPlayoutConfigurator().prepare(host.playerConfig(), listOf(host.video("first"), host.video("second")), 1) }

        // takeRequest waits at most one second. If no request came, it returns null and the
        // assertion fails instead of blocking.
        assertEquals("/config/android/stern/phone?version=90.1.3", host.server.takeRequest(1, TimeUnit.SECONDS)?.path)
        assertEquals(listOf("first", "second"), host.onPlayer { PlayerApi.playlist.getPlaylist() }.map { it.meta.id })
        assertEquals(1, PlayerApi.playlist.currentPlaylistIndexFlow.value)

        // PlayerBuildValidator: an offline player refuses a live stream.
        try {
            host.onPlayer { PlayerPlayoutConfigurator().prepare(host.playerConfig(isOffline = true), listOf(host.video("live", StreamType.LIVE_STREAM))) }
            // This is reached only if prepare returned normally. fail throws an AssertionError,
            // which the PrepareFailedException catch does not swallow.
            fail("prepare accepted a live stream for offline playback")
        } catch (e: PrepareFailedException) {
            // Any other exception type escapes the catch and fails the test. A
            // PrepareFailedException with a different reason fails the assertion.
            assertTrue(e.reason is PrepareFailedException.Reasons.LiveStreamOffline)
        }
    }
}

/** A video clipped to a chapter (own JVM: the player core keeps its first instances). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerPlayoutChapterTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun `a chapter from 100 s to the end of its source plays the last 20 s of the media`() {
        val host = PlayerTestHost()
        // two minutes of media, and a chapter that gives only its start
        val video = host.video("v1").copy(
            manifests = listOf(Manifest(type = ManifestType.Progressive, sources = listOf(Source(url = silentWav().toURI().toString())))),
            timestamps = Timestamps(chapterData = ChapterData(startPositionMs = 100_000)),
        )

        compose.setContent {
            PlayerBasicVideoUI(playerConfig = host.playerConfig(), playlist = listOf(video), playoutConfig = PlayerPlayoutConfig())
        }
        // runCatching covers calls made before the player exists. The fallback C.TIME_UNSET is
        // negative, so the loop below keeps idling.
        fun duration() = runCatching { host.onPlayer { PlayerApi.controls.duration() } }.getOrDefault(C.TIME_UNSET)
        val deadline = System.currentTimeMillis() + 20_000
        // The main looper is advanced in 50 ms steps until a positive duration appears or 20 s of
        // wall time pass.
        while (duration() <= 0 && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

        // Worked: the media runs 120000 ms and the chapter starts at 100000 ms with no end, so the
        // reported duration is 120000 − 100000 = 20000 ms.
        assertEquals(20_000L, duration())
        host.shutdown()
    }
}
