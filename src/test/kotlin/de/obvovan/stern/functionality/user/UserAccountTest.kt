/*
 * Runs the user use cases end to end against a MockWebServer through the repository from
 * DataLayerFixture, which also exposes the cookie manager and the user store. Each test queues
 * responses in the order the use cases call the server and runs a use case to its last
 * LoadingEvent. It then checks the recorded requests with takeRequest, which returns them in
 * arrival order. Login state is read back through GetLoginStateUseCase. PLUS_USER supplies the
 * user-info body, which some tests edit with string replace.
 */
package de.obvovan.stern.functionality.user

import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.user.data.DpvFinishMigrationUseCase
import de.obvovan.stern.functionality.user.data.DpvStartMigrationUseCase
import de.obvovan.stern.functionality.user.data.FetchUserInfoUseCase
import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase
import de.obvovan.stern.functionality.user.data.LoginWithCredentialsUseCase
import de.obvovan.stern.functionality.user.data.LogoutUseCase
import de.obvovan.stern.functionality.user.entities.LoginState
import de.obvovan.stern.functionality.user.entities.MigrateStartToken
import de.obvovan.stern.functionality.user.entities.isPlusUser
import de.obvovan.stern.utils.loading.ErrorReason
import de.obvovan.stern.utils.loading.LoadingEvent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserAccountTest {

    private val server = MockWebServer().apply { start() }
    private val graph = DataLayerFixture(server)
    private val repository = graph.userRepository

    @After
    fun tearDown() = server.shutdown()

    /**
     * The login response sets the short- and long-lived cookies as two separate Set-Cookie
     * headers.
     */
    private fun loginCookies() = MockResponse()
        .addHeader("Set-Cookie", "gujstc_oc=short-1; Path=/")
        .addHeader("Set-Cookie", "gujltc_oc=long-1; Path=/")

    @Test
    fun loginStoresTheCookiesAndTheUserInfoMakesThePlusUserLoggedIn() = runBlocking {
        server.enqueue(loginCookies())
        // Second queued response: the user info fetched after the login.
        server.enqueue(MockResponse().setBody(PLUS_USER))

        // last() collects the whole flow and keeps only its final event.
        val login = LoginWithCredentialsUseCase(repository)("reader@news.example", "Secret123").last()
        val info = FetchUserInfoUseCase(repository)().last()

        assertEquals(LoadingEvent.Success(Unit), login)
        // The first recorded request is the login, the next one the user-info call.
        val loginRequest = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/user-api/user/login", loginRequest.path)
        assertEquals("""{"username":"reader@news.example","password":"Secret123"}""", loginRequest.body.readUtf8())
        // The stored tokens go along as cookies with the next call.
        assertEquals("gujstc_oc=short-1;gujltc_oc=long-1", server.takeRequest(5, TimeUnit.SECONDS)!!.getHeader("Cookie"))
        // The cast fails the test if the fetch ended in anything but Success.
        assertTrue((info as LoadingEvent.Success).data.isPlusUser())
        // first with a predicate skips earlier states until LoggedIn arrives, and withTimeout
        // bounds the wait at five seconds.
        val state = withTimeout(5_000) { GetLoginStateUseCase(repository)().first { it is LoginState.LoggedIn } }
        assertEquals("reader", (state as LoginState.LoggedIn).userInfo.userName)
    }

    @Test
    fun aUserInfoWithoutASubscriptionFlagIsRead() = runBlocking {
        // Stores the session cookies directly, so the fetch has a session without a login request.
        graph.cookieManager.updateUserCookies("short-1", "long-1", false)
        // Turns hasSubscription into null; the body must still parse into a user.
        server.enqueue(MockResponse().setBody(PLUS_USER.replace("\"hasSubscription\":true", "\"hasSubscription\":null")))

        val info = FetchUserInfoUseCase(repository)().last()

        assertEquals("reader", (info as LoadingEvent.Success).data?.userName)
    }

    @Test
    fun wrongCredentialsAreReportedAsUnauthorized() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(401))

        val login = LoginWithCredentialsUseCase(repository)("reader@news.example", "wrong").last()

        assertEquals(LoadingEvent.Error(ErrorReason.UnauthorizedCredentialsError), login)
    }

    @Test
    fun aSessionStatusOfNoneLogsTheUserOut() = runBlocking {
        graph.cookieManager.updateUserCookies("short-1", "long-1", false)
        // The string "active" occurs only as the sessionStatus value, so this sets sessionStatus
        // to "none".
        server.enqueue(MockResponse().setBody(PLUS_USER.replace("\"active\"", "\"none\"")))
        // Queued for the logout call that follows the info call.
        server.enqueue(MockResponse().setResponseCode(200))

        val info = FetchUserInfoUseCase(repository)().last()

        // A logged-out outcome is Success(null), not an Error.
        assertEquals(LoadingEvent.Success(null), info)
        assertEquals("/user-api/user/info", server.takeRequest(5, TimeUnit.SECONDS)?.path)
        assertEquals("/user-api/user/logout", server.takeRequest(5, TimeUnit.SECONDS)?.path)
        assertEquals(LoginState.LoggedOut, GetLoginStateUseCase(repository)().first())
    }

    @Test
    fun aFailedUserInfoLogsTheUserOut() = runBlocking {
        // A 404 with a detail body for the info call, then 200 for the logout that follows.
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"detail":"no session"}"""))
        server.enqueue(MockResponse().setResponseCode(200))

        val info = FetchUserInfoUseCase(repository)().last()

        assertEquals(LoadingEvent.Success(null), info)
        // Discards the info request so the next take is the logout.
        server.takeRequest(5, TimeUnit.SECONDS)
        assertEquals("/user-api/user/logout", server.takeRequest(5, TimeUnit.SECONDS)?.path)
    }

    @Test
    fun logoutClearsTheStoredUser() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(200))
        graph.cookieManager.updateUserCookies("short-1", "long-1", false)

        LogoutUseCase(repository)()

        assertEquals("/user-api/user/logout", server.takeRequest(5, TimeUnit.SECONDS)?.path)
        // Logout leaves no user_token in the store.
        assertEquals(null, graph.userStore.getStringValue("user_token").first())
    }

    @Test
    fun aDpvMigrationIsStartedWithTheCodeAndFinishedWithItsTransaction() = runBlocking {
        // The start response carries the transaction id t-42 that the finish call uses.
        server.enqueue(MockResponse().setBody("""{"tid":"t-42"}"""))
        server.enqueue(MockResponse().setResponseCode(200))

        val started = DpvStartMigrationUseCase(repository)("code-1").last()
        val finished = DpvFinishMigrationUseCase(repository)("NewSecret1", "t-42").last()

        assertEquals(LoadingEvent.Success(MigrateStartToken("t-42")), started)
        assertEquals(LoadingEvent.Success(Unit), finished)
        // The start call's body holds only the migration code.
        assertEquals("""{"code":"code-1"}""", server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
        val finish = server.takeRequest(5, TimeUnit.SECONDS)!!
        // The transaction id travels as the tid query parameter, and the new password goes in the
        // body.
        assertEquals("/user-api/user/migrate/finish?tid=t-42", finish.path)
        assertEquals("""{"password":"NewSecret1"}""", finish.body.readUtf8())
    }

    private companion object {
        /**
         * Parts of this user's body are edited by string replace, so its texts "active" and
         * "hasSubscription":true must each appear once.
         */
        const val PLUS_USER = """{"userName":"reader","hasSubscription":true,"hasAccount":true,"disableTracking":false,""" +
            """"sessionStatus":"active","categories":"str_plus,newsletter","type":"plenigo","hashedUserId":"h-1","trackingStatus":null}"""
    }
}
