/*
 * Checks that a paused video stays paused when its activity is recreated, and that no error log
 * mentions a wrong thread meanwhile. VideoActivity reads its host and video from companion fields.
 * The test must set them before Robolectric builds the activity. The test plants a Timber tree
 * that collects error-level messages. It then waits until playback advances, pauses, recreates the
 * activity, and waits for STATE_READY. Finally it checks playWhenReady and the collected errors.
 */
package de.cyletra.vp2gen.ui

import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.google.android.exoplayer2.Player
import de.cyletra.player.basic.ui.components.PlayerBasicVideoUI
import de.cyletra.player.basic.ui.data.PlayerPlayoutConfig
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.core.player.PlayerProvider
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.obvovan.stern.functionality.mediaplayer.silentWav
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import timber.log.Timber

/** A paused video whose activity is recreated (own JVM: the player core keeps its first instances). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerSavedPlayStateTest {

    /** An activity that shows one video with the player UI. */
    class VideoActivity : ComponentActivity() {
        /**
         * This runs on the first creation and again on recreate. Each time, a fresh
         * PlayerBasicVideoUI is composed with the same host and video.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContent { PlayerBasicVideoUI(playerConfig = host.playerConfig(), playlist = listOf(video), playoutConfig = PlayerPlayoutConfig()) }
        }

        /**
         * The activity is instantiated by Robolectric with no arguments, so the test hands its
         * state over through these lateinit fields. Reading them before they are set throws.
         */
        companion object {
            lateinit var host: PlayerTestHost
            lateinit var video: VideoConfig
        }
    }

    @Test
    fun `a video paused before its activity is recreated stays paused after, and no start touches the player off its thread`() {
        val errors = CopyOnWriteArrayList<String>()
        val tree = object : Timber.Tree() {
            // The check priority >= Log.ERROR keeps only ERROR and ASSERT messages.
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority >= android.util.Log.ERROR) errors += message
            }
        }
        Timber.plant(tree)
        val host = PlayerTestHost().also { VideoActivity.host = it }
        VideoActivity.video = host.video("v1").copy(
            manifests = listOf(Manifest(type = ManifestType.Progressive, sources = listOf(Source(url = silentWav().toURI().toString())))),
        )
        val provider = PlayerCoreKoinContext.koin.get<PlayerProvider>()
        // Each check idles the main looper for 50 ms, up to 20 s of wall time. On timeout it
        // returns silently, and the assertions below report the failure.
        fun runUntil(condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 20_000
            while (!condition() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }

        val activity = Robolectric.buildActivity(VideoActivity::class.java).setup()
        // A position above 0 shows that playback has started. Until the controls answer, the
        // runCatching default of 0 keeps the loop waiting.
        runUntil { runCatching { host.onPlayer { PlayerApi.controls.currentPosition() } }.getOrDefault(0L) > 0 }
        host.onPlayer { PlayerApi.controls.pause() }
        activity.recreate()
        // the recreated activity's player gets ready, and its saved play state has been applied
        runUntil { provider.playerOrNull?.playbackState == Player.STATE_READY }
        // One more second of idling after READY gives the saved play state time to be applied, so
        // a late resume would show up in getPlayWhenReady.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(Player.STATE_READY, provider.playerOrNull?.playbackState)
        assertFalse(host.onPlayer { PlayerApi.controls.getPlayWhenReady() })
        assertEquals(emptyList<String>(), errors.filter { "wrong thread" in it })
        // Uprooting the tree stops it from collecting messages after this test.
        Timber.uproot(tree)
        host.shutdown()
    }
}
