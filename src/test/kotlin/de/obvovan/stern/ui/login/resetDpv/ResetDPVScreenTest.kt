package de.obvovan.stern.ui.login.resetDpv

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import de.obvovan.stern.di.impl.AppMessageHandlerImpl
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.user.data.DpvFinishMigrationUseCase
import de.obvovan.stern.functionality.user.data.DpvStartMigrationUseCase
import de.obvovan.stern.functionality.user.data.GetPasswordValidityUseCase
import de.obvovan.stern.functionality.user.data.LoginWithCredentialsUseCase
import de.obvovan.stern.localserver.LocalServer
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.login.resetDpv.state.ResetDpvScreenState
import de.obvovan.stern.ui.login.resetDpv.state.ResetDpvViewModel
import de.obvovan.stern.ui.login.resetDpv.state.ResetPasswordScreenNavigator
import de.obvovan.stern.utils.loading.LoadingEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.last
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
class ResetDPVScreenTest {

    @get:Rule
    val compose = createComposeRule()

    private val data = DataLayerFixture("http://localhost:${LocalServer.start(0)}/".toHttpUrl())
    private val repository = data.userRepository
    private var poppedToSettings = 0

    private val navigator = object : ResetPasswordScreenNavigator {
        override fun popUpToSettingsScreen() {
            poppedToSettings++
        }

        override fun navigateUp() = Unit
    }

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
    fun aDpvUserSetsANewPasswordAndSignsInWithIt() {
        // The migration link of the DPV user carries this code; its transaction opens the screen.
        val started = runBlocking { DpvStartMigrationUseCase(repository)("dpv-migration-7f3a").last() }
        val token = (started as LoadingEvent.Success).data.transactionId
        val model = ResetDpvViewModel(
            DpvFinishMigrationUseCase(repository),
            AppMessageHandlerImpl(Dispatchers.Default),
            GetPasswordValidityUseCase(),
            SavedStateHandle(mapOf("transactionToken" to token)),
        )
        compose.setContent { AppTheme(isDarkTheme = false) { ResetDPVScreen(navigator, model) } }

        compose.onNodeWithTag("inputFieldPassword").performTextInput("NewSecret1")
        compose.onNodeWithTag("inputFieldConfirmPassword").performTextInput("NewSecret1")
        compose.onNodeWithTag("saveButton").performScrollTo().performClick()

        settle { poppedToSettings > 0 }
        val login = runBlocking { LoginWithCredentialsUseCase(repository)("dpv@stern.example", "NewSecret1").last() }
        assertEquals(LoadingEvent.Success(Unit), login)
    }

    @Test
    fun aCompletedAttemptLeavesForTheSettingsOnceThoughTheScreenIsDrawnAgain() {
        var state by mutableStateOf(ResetDpvScreenState.Data("NewSecret1", "NewSecret1", true, isLoginAttemptCompleted = true, isLoading = true))
        compose.setContent { AppTheme(isDarkTheme = false) { ResetPassword(state, {}, {}, {}, navigator, WindowType.Compact) } }
        compose.waitForIdle()

        state = state.copy(isLoading = false)
        compose.waitForIdle()

        assertEquals(1, poppedToSettings)
    }
}
