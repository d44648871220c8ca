package de.obvovan.stern.ui.login

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.common.LoginContentData
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.functionality.user.data.FetchUserInfoUseCase
import de.obvovan.stern.functionality.user.data.GetEmailValidityUseCase
import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.functionality.user.data.GetUserTypeInfoUseCase
import de.obvovan.stern.functionality.user.data.LoginWithCredentialsUseCase
import de.obvovan.stern.functionality.user.data.LogoutUseCase
import de.obvovan.stern.functionality.user.entities.LoginState
import de.obvovan.stern.localserver.LocalServer
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.login.state.LoginScreenNavigator
import de.obvovan.stern.ui.login.state.LoginScreenState
import de.obvovan.stern.ui.login.state.LoginViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    @get:Rule
    val compose = createComposeRule()

    private val data = DataLayerFixture("http://localhost:${LocalServer.start(0)}/".toHttpUrl())
    private val repository = data.userRepository
    private val opened = mutableListOf<String>()
    private var lookups = 0

    // The repository as the app builds it; only counts the finished sign-in method look-ups.
    private val countingRepository = object : UserRepository by repository {
        override fun getUserTypeInfo(userName: String) =
            repository.getUserTypeInfo(userName).onCompletion { lookups++ }
    }
    private var navigatedUp = 0

    private val navigator = object : LoginScreenNavigator {
        override fun navigateUp() {
            navigatedUp++
        }

        override fun navigateWebViewScreen(url: String, showControl: Boolean, type: DestinationType, email: String) {
            opened += url
        }
    }

    private val model = LoginViewModel(
        data.getRemoteConfigUseCase,
        GetUserInfoUseCase(repository),
        GetLoginStateUseCase(repository),
        GetUserTypeInfoUseCase(countingRepository),
        LoginWithCredentialsUseCase(repository),
        FetchUserInfoUseCase(repository),
        GetEmailValidityUseCase(),
        LogoutUseCase(repository),
    )

    @After
    fun tearDown() = LocalServer.stop()

    // The view model works on the main looper and the server on other threads: let both run.
    private fun settle(until: () -> Boolean) {
        repeat(100) {
            if (until()) return
            Thread.sleep(100)
            compose.waitForIdle()
        }
        assertTrue(until())
    }

    @Test
    fun signingInWithTheCredentialsOfAUserLogsHimInAndLeavesTheScreen() {
        compose.setContent { AppTheme(isDarkTheme = false) { LoginScreen(navigator, model) } }

        compose.onNodeWithTag("inputFieldUsername").performTextInput("reader@stern.example")
        // The first tap looks up how this user signs in; the second one signs in with the password.
        compose.onNodeWithTag("saveButton").performClick()
        settle { lookups > 0 }
        compose.onNodeWithTag("inputFieldPassword").performTextInput("plain-reader-1")
        compose.onNodeWithTag("saveButton").performClick()

        settle { navigatedUp > 0 }
        val state = runBlocking { GetLoginStateUseCase(repository)().first { it is LoginState.LoggedIn } }
        assertEquals("Rolf Reader", (state as LoginState.LoggedIn).userInfo.userName)
        assertTrue(opened.isEmpty())
    }

    @Test
    fun aNameTheServerDoesNotKnowIsAnsweredWithTheServersTextInASnackbar() {
        compose.setContent { AppTheme(isDarkTheme = false) { LoginScreen(navigator, model) } }

        compose.onNodeWithTag("inputFieldUsername").performTextInput("nobody@stern.example")
        compose.onNodeWithTag("saveButton").performClick()

        settle { compose.onAllNodesWithText("Unknown user").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aSignedInStateLeavesTheScreenOnceThoughItIsDrawnAgain() {
        var state by mutableStateOf<LoginScreenState>(LoginScreenState.LoggedIn("Rolf Reader", isLoading = true))
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                LoginScreen(state, {}, {}, {}, navigator, LoginContentData("", "", "", ""), WindowType.Compact, SnackbarHostState())
            }
        }
        compose.waitForIdle()

        state = LoginScreenState.LoggedIn("Rolf Reader", isLoading = false)
        compose.waitForIdle()

        assertEquals(1, navigatedUp)
    }
}
