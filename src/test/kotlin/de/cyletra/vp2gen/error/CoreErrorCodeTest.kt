/*
 * Checks how numeric error codes map to error types and texts, and how a permission claim in the
 * session token sets the user type of the prepared user. The first test runs without preparing a
 * playout. The second prepares one whose session carries a token built from a JSON payload.
 */
package de.cyletra.vp2gen.error

import android.util.Base64
import de.cyletra.player.core.model.config.PlayerSession
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.config.PlayerUserConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.gartenia.error.codes.PlayerError
import de.gartenia.player.api.User
import de.gartenia.player.api.UserType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The player's error texts (de.gartenia.error) and the user model it sends (de.gartenia.player.api). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class CoreErrorCodeTest {

    private val host = PlayerTestHost()

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `a code resolves its text from PlayerError, an unlisted one its category's text, one out of range none`() {
        assertSame(DrmError.Geoblocking, CoreErrorCode.fromInt(12100))
        assertEquals(PlayerError.GEOBLOCKING.message, CoreErrorCode.fromInt(12100)?.errorMessage)

        // 31999 has no listed type, so it becomes Unknown and takes the text of its category,
        // which here is the client text.
        val unlisted = CoreErrorCode.fromInt(31999)
        assertEquals(CoreErrorCode.Unknown(31999), unlisted)
        assertEquals(PlayerError.CLIENT.message, unlisted?.errorMessage)

        // A code out of range gives no text, whether fromInt returns null or an object without a
        // message.
        assertNull(CoreErrorCode.fromInt(70000)?.errorMessage)
        assertNull(CoreErrorCode.fromInt(null))
    }

    @Test
    fun `the session's streaming permission makes the prepared user a paying one`() {
        val payload = """{"permissions":{"streaming":{"vodAccessToPayContent":true}}}"""
        // Only the middle segment is built from the payload, encoded as URL-safe Base64 without
        // padding or line breaks.
        val token = "e30." + Base64.encodeToString(payload.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + ".sig"

        host.prepare(host.video("clip")) { withSession(PlayerSession(token)) }

        val user = PlayerCoreKoinContext.koin.get<PlayerUserConfigProvider>().userConfig
        assertEquals(User(userId = "", consent = null, userType = UserType.PAY), user)
    }
}
