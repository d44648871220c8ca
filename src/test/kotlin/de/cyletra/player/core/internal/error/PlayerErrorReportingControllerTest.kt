/*
 * Checks error reporting end to end. The host's remote config points the bugsnag notify and
 * sessions endpoints at the local server, a prepared video loads that config, and the provider
 * from the core's Koin posts there. The same exception is reported twice, then every recorded
 * notify body is read.
 */
package de.cyletra.player.core.internal.error

import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerErrorReportingControllerTest {

    /** The client's remote config names the Bugsnag project and its notify endpoint. */
    private val host = PlayerTestHost(
        remoteConfig = """{"bugsnag":{"apiKey":"0123456789abcdef0123456789abcdef","endpointNotify":"{base}notify","endpointSessions":"{base}sessions"}}""",
        answers = mapOf("/notify" to "{}", "/sessions" to "{}"),
    )

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `a reported error goes to the client's Bugsnag endpoint once, a repeat of the same error is not sent again`() {
        host.prepare(host.video("clip"))
        val reporting = PlayerCoreKoinContext.koin.get<PlayerErrorReportingProvider>()
        val error = IllegalStateException("stream failed")

        reporting.report(error, "while preparing")
        // Waits for the first notify request so the second report comes after a send, not racing
        // it.
        host.idleUntil { host.requests.any { it.startsWith("/notify") } }
        reporting.report(error, "reported twice")
        // Gives a second send time to arrive; without the pause the zero count below could pass
        // before it was made.
        Thread.sleep(500)

        // takeRequest gives null once no recorded request remains for a second, and that null ends
        // the sequence.
        val notified = generateSequence { host.server.takeRequest(1, TimeUnit.SECONDS) }
            .filter { it.path == "/notify" }.map { it.body.readUtf8() }.toList()
        // Sent once, with the info left as a breadcrumb (later reports of other errors carry it too).
        assertEquals(1, notified.count { it.contains("\"exceptions\":[{\"errorClass\":\"java.lang.IllegalStateException\",\"message\":\"stream failed\"") })
        assertEquals(true, notified.any { it.contains("\"name\":\"while preparing") })
        assertEquals(0, notified.count { it.contains("reported twice") })
    }
}
