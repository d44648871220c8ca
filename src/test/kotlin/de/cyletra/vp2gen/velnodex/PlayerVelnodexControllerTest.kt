/*
 * Tests PlayerVelnodexController and PlayerVelnodexPlaybackPolicyHandler against the Velnodex
 * admanagement classes. The first test initialises the Koin context, queues one JSON answer on a
 * MockWebServer, and asks the controller for a session on a live source. The second test sets the
 * policy handler on a bare SessionVOD and checks where a seek lands. The server starts when the
 * test instance is built and is shut down after each test.
 */
package de.cyletra.vp2gen.velnodex

import androidx.test.core.app.ApplicationProvider
import com.velnodex.admanagement.Session
import com.velnodex.admanagement.SessionVOD
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.velnodex.model.PlayerVelnodexPlaybackPolicyHandler
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerVelnodexControllerTest {

    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a session the sdk answers without analytics leaves the live source as it is`() = runBlocking {
        // Koin must be initialised before koin.get below can resolve the controller.
        PlayerCoreKoinContext.init(ApplicationProvider.getApplicationContext<PlayerTestApplication>())
        val sessionUrl = server.url("/session/abc/master.m3u8").toString()
        server.enqueue(
            MockResponse().setHeader("Content-Type", "application/json")
                .setBody("""{"url":"$sessionUrl"}"""),
        )
        val source = Source(url = server.url("/live/master.m3u8").toString(), isVelnodex = true)

        val sessionSource = PlayerCoreKoinContext.koin.get<PlayerVelnodexController>().createVelnodexSession(source)

        // The SDK asked the live url for a session; with no analytics in the answer the controller
        // falls back to the source without a server-side ad session.
        assertEquals("/live/master.m3u8", server.takeRequest().path)
        // Equality with the input shows the controller returned the source unchanged.
        assertEquals(source, sessionSource)
    }

    @Test
    fun `a seek under the player's policy lands where it was asked to`() {
        val session = SessionVOD(Session.SessionProperties())
        session.setPlaybackPolicyHandler(PlayerVelnodexPlaybackPolicyHandler())

        // A seek to 5000 ms comes back as 5000 ms, so the handler does not move the target for a
        // session with default properties.
        assertEquals(5000L, session.willSeekTo(5000L))
    }
}
