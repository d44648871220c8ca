/*
 * Compose tests of the inline video UI under Robolectric: a poster with its play button when
 * autoplay is off, a real start of a local silent WAV, a player view that survives an unknown
 * picture size, and a video paused after leaving fullscreen. Each playing scenario sits in its own
 * class. The file-level helpers step the main looper in fixed slices. enterFullscreenWhilePlaying
 * composes a playing clip, opens fullscreen through the UI config provider and starts the activity
 * Robolectric recorded.
 */
package de.cyletra.player.basic.ui.components

import android.app.Application
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.basic.ui.PlayerBasicUIApp
import de.cyletra.player.basic.ui.data.PlayerPlayoutConfig
import de.cyletra.player.core.model.playerconfig.PlayerClient
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.playerconfig.UserPermissions
import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.core.player.PlayerProvider
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.Player
import de.obvovan.stern.functionality.mediaplayer.silentWav
import android.os.Looper
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigProvider
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import org.robolectric.android.controller.ActivityController
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.player.basic.ui.fullscreen.PlayerBasicUIFullscreenVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import de.cyletra.vp2gen.PlayerTestApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerBasicVideoUITest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun `without autoplay the poster stands in and its play button reports the event`() {
        val client = PlayerClient(clientIdentifier = "stern", appName = "stern")
        // The UI app is initialized with the same client that the player config below names,
        // before anything is composed.
        PlayerBasicUIApp.initialize(ApplicationProvider.getApplicationContext(), listOf(client))
        val events = mutableListOf<String>()

        compose.setContent {
            PlayerBasicVideoUI(
                playerConfig = PlayerConfig(
                    personalisationId = null,
                    userPermissions = UserPermissions(isLanguageSelectionAllowed = true),
                    isAutoplay = false,
                    client = client,
                    userAgentAppName = "stern",
                ),
                playlist = listOf(VideoConfig(meta = Meta(id = "v1", duration = 120))),
                playoutConfig = PlayerPlayoutConfig(),
                onEvent = { events += "play" },
            )
        }

        // onEvent appends "play" whatever event arrives, so the single-entry list below means the
        // click raised exactly one event.
        compose.onNodeWithTag("osc_play").assertIsDisplayed().performClick()
        compose.waitForIdle()
        assertEquals(listOf("play"), events)
    }
}

/** A video that plays on start (own JVM: the player core keeps its first instances). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerBasicVideoUIPlaybackTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun `an autoplaying video builds its player once for its view and plays its media`() {
        val host = PlayerTestHost()
        val media = silentWav()
        // The host's video keeps its metadata but gets one progressive source, the silent WAV's
        // file URI, so playback reads a local file.
        val video = host.video("v1").copy(
            manifests = listOf(Manifest(type = ManifestType.Progressive, sources = listOf(Source(url = media.toURI().toString())))),
        )

        val errors = AtomicInteger()

        compose.setContent {
            PlayerBasicVideoUI(playerConfig = host.playerConfig(), playlist = listOf(video), playoutConfig = PlayerPlayoutConfig(), onError = { errors.incrementAndGet() })
        }

        // the device clock runs, as a phone's does, until the player is built and has played a little
        fun position() = runCatching { host.onPlayer { PlayerApi.controls.currentPosition() } }.getOrDefault(0L)
        // position() reads the controls' position on the player's thread through host.onPlayer and
        // treats any failure, such as no player built yet, as 0. The loop idles the main looper in
        // 50 ms steps until the position leaves 0 or 20 s of wall time pass; on timeout the
        // assertion below fails.
        val deadline = System.currentTimeMillis() + 20_000
        while (position() == 0L && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertTrue(position() > 0)
        assertTrue(host.onPlayer { PlayerApi.controls.getPlayWhenReady() })
        // the host's error callback stays silent for a start that succeeds
        assertEquals(0, errors.get())
        host.shutdown()
    }
}

/** A video whose picture size becomes unknown (own JVM: the player core keeps its first instances). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerBasicVideoUIVideoSizeTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun `a video whose renderer reports an unknown size keeps its player view`() {
        val host = PlayerTestHost()
        val video = host.video("v1").copy(
            manifests = listOf(Manifest(type = ManifestType.Progressive, sources = listOf(Source(url = silentWav().toURI().toString())))),
        )

        compose.setContent {
            PlayerBasicVideoUI(playerConfig = host.playerConfig(), playlist = listOf(video), playoutConfig = PlayerPlayoutConfig())
        }
        // the player view is shown once the player is built
        val deadline = System.currentTimeMillis() + 20_000
        // fetchSemanticsNodes returns an empty list until a node tagged player_ui is composed; the
        // loop idles the looper in 50 ms steps for at most 20 s of wall time.
        while (compose.onAllNodesWithTag("player_ui").fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // The core's provider holds the built player; the cast fails if none is built yet or it
        // has another type, and cbcVideoPlayer must be set for the calls below.
        val player = PlayerCoreKoinContext.koin.get<PlayerProvider>().playerOrNull as CBCForwardingPlayer

        // a 16:9 picture, then the 0 x 0 size that ExoPlayer reports when the video renderer is disabled
        compose.runOnUiThread { player.cbcVideoPlayer!!.onVideoSizeChanged(VideoSize(1920, 1080)) }
        // One second of looper time lets the UI take in the 16:9 size before the unknown size
        // arrives, so the test covers a change away from a known size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.runOnUiThread { player.cbcVideoPlayer!!.onVideoSizeChanged(VideoSize.UNKNOWN) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        compose.onNodeWithTag("player_ui").assertIsDisplayed()
        host.shutdown()
    }
}

/** Runs the device clock no faster than the player's loader reads. */
private fun idleFor(ms: Long) {
    // The sleep gives the player's loader the same span of wall time before Robolectric advances
    // the paused main looper clock by ms, so idleFor(50) costs 50 ms of real time and 50 ms of
    // looper time.
    Thread.sleep(ms)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}

/**
 * Checks the condition 200 times and idles 20 ms only after a false check; it never stops early
 * and never fails, so callers assert afterwards. Example: a condition that turns true at the fifth
 * check costs four idles (80 ms), then 195 more checks without idling; one that stays false costs
 * 200 idles, 4 s.
 */
private fun idleUntil(condition: () -> Boolean) = repeat(200) { if (!condition()) idleFor(20) }

/**
 * False while the provider has no player yet, because null == true is false.
 */
private fun playing() = PlayerCoreKoinContext.koin.get<PlayerProvider>().playerOrNull?.isPlaying == true

/**
 * Shows a playing video in the inline player, whose host allows fullscreen, and opens fullscreen as
 * its button does; gives the fullscreen activity.
 */
private fun ComposeContentTestRule.enterFullscreenWhilePlaying(host: PlayerTestHost): ActivityController<PlayerBasicUIFullscreenVideoPlayerActivity> {
    val video = host.video("v1").copy(
        manifests = listOf(Manifest(type = ManifestType.Progressive, sources = listOf(Source(url = silentWav().toURI().toString())))),
    )
    setContent {
        // The onFullscreen lambda ignores both arguments; fullscreen is opened below through the
        // config, not through this lambda.
        PlayerBasicVideoUI(
            playerConfig = host.playerConfig(),
            playlist = listOf(video),
            playoutConfig = PlayerPlayoutConfig(),
            onFullscreen = { _, _ -> },
        )
    }
    val deadline = System.currentTimeMillis() + 20_000
    // Waits up to 20 s of wall time, in idleFor(50) steps, for the player to report playing.
    while (!playing() && System.currentTimeMillis() < deadline) idleFor(50)
    assertTrue(playing())
    // the clip (silent audio, which plays faster than real time here) repeats: it stands in for a long video
    PlayerCoreKoinContext.koin.get<PlayerProvider>().playerOrNull!!.repeatMode = Player.REPEAT_MODE_ONE

    val application = ApplicationProvider.getApplicationContext<Application>()
    // The UI config provider must hold a fullscreen config here; the !! throws otherwise.
    val fullscreen = PlayerBasicUIKoinContext.koin.get<PlayerBasicUiConfigProvider>().fullscreenConfig!!
    runOnUiThread { fullscreen.enterFullscreen() }
    // The peek leaves the started intent in place; nextStartedActivity below takes it to build the
    // fullscreen activity.
    idleUntil { shadowOf(application).peekNextStartedActivity() != null }
    val controller = Robolectric.buildActivity(PlayerBasicUIFullscreenVideoPlayerActivity::class.java, shadowOf(application).nextStartedActivity).setup()
    idleUntil { fullscreen.playerViewFlow.value?.parent != null }
    return controller
}

/** A video left fullscreen while it plays (own JVM: the player core keeps its first instances). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerBasicVideoUIFullscreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun `a video paused after leaving fullscreen stays paused`() {
        val host = PlayerTestHost()
        val controller = compose.enterFullscreenWhilePlaying(host)

        // the user closes fullscreen while the video plays on
        val activity = controller.get()
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.isFinishing }
        // After the back press, the controller drives the activity's remaining lifecycle through
        // to destroy.
        controller.pause().stop().destroy()
        // 80 steps of idleFor(50) give 4 s of real and looper time for playback to carry on
        // inline.
        repeat(80) { idleFor(50) }
        assertTrue(playing())

        // some seconds later the user pauses the video
        host.onPlayer { PlayerApi.controls.pause() }
        repeat(60) { idleFor(50) }

        assertFalse(host.onPlayer { PlayerApi.controls.getPlayWhenReady() })
        host.shutdown()
    }
}
