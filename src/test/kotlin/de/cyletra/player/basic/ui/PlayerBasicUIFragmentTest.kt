/*
 * Hosts the player fragment in a real activity under Robolectric and follows one clip from the
 * test host through it. The fragment builds a player on its own PlayerView and loads the prepared
 * VOD's manifest URL. Loading fails with an HTTP status error, and the configs set on the fragment
 * still reach the UI's config provider.
 */
package de.cyletra.player.basic.ui

import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.PlaybackException
import de.cyletra.player.basic.ui.config.OnShareButtonClicked
import de.cyletra.player.basic.ui.config.PlayerBasicUIConfig
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigProvider
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerBasicUIFragmentTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own host, which
     * tearDown shuts down after the test.
     */
    private val host = PlayerTestHost()

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `the fragment in an activity builds the player for the prepared VOD and hands its configs to the UI`() {
        // The expected URI is the host base plus the clip's manifest path; it must match what the
        // player reports at the assertion below.
        val url = "${host.base}videos/clip.mpd"
        host.prepare(host.video("clip"))

        val share = PlayerBasicUIConfig.WithShareButton(object : OnShareButtonClicked {
            override fun onShareButtonClicked(context: android.content.Context) = Unit
        })
        val fragment = PlayerBasicUIFragment().apply { setPlayerUIConfigs(listOf(share)) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view exists before the idling
        // below starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        host.idleUntil { fragment.playerView?.player?.currentMediaItem != null }

        // The player the glue built sits on the fragment's own PlayerView and holds the prepared VOD.
        val player = fragment.playerView?.player
        assertNotNull(player)
        assertEquals(url, player!!.currentMediaItem?.localConfiguration?.uri.toString())
        // Prepared: it asked the test server for the manifest, which has no such video (404).
        host.idleUntil { player.playerError != null }
        assertEquals(PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS, player.playerError?.errorCode)
        // The configs given to the fragment reach PlayerBasicUI through the config controller.
        assertEquals(listOf(share), PlayerBasicUIKoinContext.koin.get<PlayerBasicUiConfigProvider>().savedConfigsFlow.value)
    }
}
