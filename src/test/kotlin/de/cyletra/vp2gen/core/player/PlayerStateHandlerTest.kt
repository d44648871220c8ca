/*
 * Checks that content ending right after an ad fires ContentFinished to a scheduled plugin. A
 * PlayerStateHandler is built around a CBCForwardingPlayer that wraps a proxy ExoPlayer; the test
 * sets the proxy's playback state and ad flag step by step. The handler is driven by calling
 * onPlaybackStateChanged directly, first with READY during an ad and then with ENDED without one.
 * After each step the test waits with host.idleUntil, because the handler is given a
 * Main-dispatcher scope.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import de.cyletra.vp2gen.ContentFinished
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.plugin.CallbackPlugin
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerStateHandlerTest {

    private val host = PlayerTestHost()

    @After
    fun tearDown() = host.shutdown()

    /**
     * The proxy reads this on every getPlaybackState call, so each step sets it before telling the
     * handler about the change.
     */
    private var playbackState = Player.STATE_IDLE
    private var playingAd = false

    /** An ExoPlayer that reports [playbackState] and [playingAd], playing when ready. */
    private val exoPlayer = Proxy.newProxyInstance(ExoPlayer::class.java.classLoader, arrayOf(ExoPlayer::class.java)) { proxy, method, args ->
        when (method.name) {
            "getPlaybackState" -> playbackState
            "isPlayingAd" -> playingAd
            "getPlayWhenReady" -> true
            "equals" -> proxy === args?.get(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "ExoPlayer"
            else -> when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                java.lang.Float.TYPE -> 0f
                else -> null
            }
        }
    } as ExoPlayer

    @Test
    fun `content that ends right after an ad fires ContentFinished`() {
        host.prepare(host.video("clip"))
        val koin = PlayerCoreKoinContext.koin
        val built = host.onPlayer { koin.get<PlayerController>().provideExoPlayer() }
        // Takes the media source factory of the core-built player through reflection, since the
        // field is private. Renaming that field makes getDeclaredField throw.
        val mediaSourceFactory = CBCForwardingPlayer::class.java.getDeclaredField("mediaSourceFactory")
            .apply { isAccessible = true }.get(built) as PlayerMediaSourceFactory
        val eventManager = koin.get<PluginEventManager>()
        val scope = CoroutineScope(Dispatchers.Main)
        val handler = PlayerStateHandler(CBCForwardingPlayer(exoPlayer, eventManager, mediaSourceFactory, scope), scope)
        val finished = CopyOnWriteArrayList<Any?>()
        PlayerApi.plugin.schedule(CallbackPlugin { _, r -> finished.addAll(r) }, setOf(ContentFinished::class), listOf("finished"))
        // Waits until the callback plugin is registered, so the ENDED event below cannot reach the
        // manager before the plugin does.
        host.idleUntil { eventManager.registeredPlugins.toList().any { it.plugin is CallbackPlugin } }

        // An ad plays ...
        playbackState = Player.STATE_READY
        playingAd = true
        handler.onPlaybackStateChanged(Player.STATE_READY)
        host.idleUntil { handler.isAdPlaying }

        // ... and the content ends right after it.
        playbackState = Player.STATE_ENDED
        playingAd = false
        handler.onPlaybackStateChanged(Player.STATE_ENDED)
        host.idleUntil { finished.isNotEmpty() }

        assertEquals(listOf<Any?>("finished"), finished)
    }
}
