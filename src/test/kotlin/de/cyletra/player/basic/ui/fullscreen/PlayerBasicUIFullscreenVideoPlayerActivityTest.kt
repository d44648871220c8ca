/*
 * Puts the player fragment, with a fullscreen config, into a plain activity, opens fullscreen
 * through the config and builds the activity from the intent it started. One test checks that the
 * player view moves into that activity's window, and that back closes the activity and clears the
 * fullscreen flag. The other checks that play state survives a stop and restart of the fullscreen
 * activity with no main-looper run in between.
 */
package de.cyletra.player.basic.ui.fullscreen

import android.view.View
import androidx.fragment.app.FragmentActivity
import de.cyletra.player.basic.ui.PlayerBasicUIFragment
import de.cyletra.player.basic.ui.config.PlayerBasicUIConfig
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerBasicUIFullscreenVideoPlayerActivityTest {

    private val host = PlayerTestHost()

    @After
    fun tearDown() = host.shutdown()

    /** A clip in the player fragment of a plain activity, with [fullscreen] as its config. */
    private fun showInlinePlayer(fullscreen: PlayerBasicUIConfig.WithFullscreenMode): Pair<FragmentActivity, View> {
        // The host prepares the clip that the fragment's player will load.
        host.prepare(host.video("clip"))
        val fragment = PlayerBasicUIFragment().apply { setPlayerUIConfigs(listOf(fullscreen)) }
        val inline = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        inline.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Waits until the fragment's view has a player, so the view returned is the one in use.
        host.idleUntil { fragment.playerView?.player != null }
        return inline to fragment.playerView!!
    }

    @Test
    fun `entering fullscreen moves the player view into the fullscreen activity, and back closes it`() {
        val fullscreen = PlayerBasicUIConfig.WithFullscreenMode()
        val (inline, playerView) = showInlinePlayer(fullscreen)

        fullscreen.enterFullscreen()
        host.idleUntil { shadowOf(inline).peekNextStartedActivity() != null }
        // Takes the started intent peeked at above; it names the fullscreen activity.
        val intent = shadowOf(inline).nextStartedActivity
        assertEquals(PlayerBasicUIFullscreenVideoPlayerActivity::class.java.name, intent.component?.className)
        // The view travels through the config to the fullscreen activity.
        assertSame(playerView, fullscreen.playerViewFlow.value)

        // The fullscreen activity is built from that same intent.
        val activity = Robolectric.buildActivity(PlayerBasicUIFullscreenVideoPlayerActivity::class.java, intent).setup().get()
        host.idleUntil { playerView.parent != null }
        // The view's root is the fullscreen window's decor view, so the same player view object
        // was moved there.
        assertSame(activity.window.decorView, playerView.rootView)

        activity.onBackPressedDispatcher.onBackPressed()
        host.idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertFalse(fullscreen.isFullscreenFlow.value)
    }

    @Test
    fun `a fullscreen video that was playing plays again when its screen is left and at once shown again`() {
        val fullscreen = PlayerBasicUIConfig.WithFullscreenMode()
        val (inline, playerView) = showInlinePlayer(fullscreen)
        fullscreen.enterFullscreen()
        host.idleUntil { shadowOf(inline).peekNextStartedActivity() != null }
        val controller = Robolectric.buildActivity(PlayerBasicUIFullscreenVideoPlayerActivity::class.java, shadowOf(inline).nextStartedActivity).setup()
        host.idleUntil { playerView.parent != null }
        host.onPlayer { PlayerApi.controls.play() }

        // the user switches to another app and straight back, before the main thread gets to run
        controller.pause().stop()
        // Stop and restart run back to back, so nothing posted to the main looper during stop runs
        // before the activity resumes.
        controller.restart().resume()
        Thread.sleep(300)
        // A condition that never holds makes idleUntil run its full wait.
        host.idleUntil { false }

        // The player is still set to play after the quick return.
        assertTrue(host.onPlayer { PlayerApi.controls.getPlayWhenReady() })
    }
}
