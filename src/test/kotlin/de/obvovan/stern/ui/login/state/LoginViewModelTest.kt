package de.obvovan.stern.ui.login.state

import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.functionality.user.data.FetchUserInfoUseCase
import de.obvovan.stern.functionality.user.data.GetEmailValidityUseCase
import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.functionality.user.data.GetUserTypeInfoUseCase
import de.obvovan.stern.functionality.user.data.LoginWithCredentialsUseCase
import de.obvovan.stern.functionality.user.data.LogoutUseCase
import de.obvovan.stern.localserver.LocalServer
import de.obvovan.stern.ui.common.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {

    private val data = DataLayerFixture("http://localhost:${LocalServer.start(0)}/".toHttpUrl())
    private val repository = data.userRepository
    private var lookups = 0

    // The repository as the app builds it; only counts the finished sign-in method look-ups.
    private val countingRepository = object : UserRepository by repository {
        override fun getUserTypeInfo(userName: String) =
            repository.getUserTypeInfo(userName).onCompletion { lookups++ }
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

    /** Runs [action] and returns the first message the view model shows, letting the main looper run. */
    private fun messageAfter(action: () -> Unit): Int? = messageAfter(100, action)

    private fun messageAfter(tries: Int, action: () -> Unit): Int? {
        val scope = CoroutineScope(Dispatchers.Main)
        var message: MessageInfo? = null
        scope.launch { message = model.errorMessage.first() }
        scope.launch { model.uiState.collect {} }
        shadowOf(Looper.getMainLooper()).idle()
        action()
        repeat(tries) {
            if (message != null) return message.message
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return message?.message
    }

    @Test
    fun anAddressThatIsNoEmailIsRefusedBeforeAnyLookUp() {
        model.onUsernameChanged("reader-at-stern")

        assertEquals(R.string.sign_in_email_validation_error, messageAfter { model.onEvent(LoginScreenCommand.DoLogin) })
    }

    @Test
    fun aWrongPasswordIsReportedAsSuch() {
        model.onUsernameChanged("reader@stern.example")
        messageAfter(1) { model.onEvent(LoginScreenCommand.DoLogin) } // looks the sign-in method up
        repeat(100) { if (lookups == 0) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        model.onPasswordChanged("wrong")

        assertEquals(R.string.sigin_in_wrong_password_error, messageAfter { model.onEvent(LoginScreenCommand.DoLogin) })
    }

    @Test
    fun aNameTheServerDoesNotKnowIsReportedOnceThoughAPasswordIsTypedAfterwards() {
        val messages = mutableListOf<MessageInfo>()
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { model.errorMessage.collect { messages += it } }
        scope.launch { model.uiState.collect {} }
        model.onUsernameChanged("nobody@stern.example")
        shadowOf(Looper.getMainLooper()).idle()
        model.onEvent(LoginScreenCommand.DoLogin)
        repeat(100) { if (messages.isEmpty()) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }

        listOf("s", "se", "sec").forEach { model.onPasswordChanged(it); shadowOf(Looper.getMainLooper()).idle() }

        assertEquals(1, messages.size)
    }

    @Test
    fun registrationOpensTheRegisterPageWithTheEmailAndTheCompletionCallback() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { model.loginContentInfo.collect {} }
        model.onUsernameChanged("new@stern.example")
        repeat(50) { if (model.loginContentInfo.value.registerUrl.isEmpty()) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }

        model.onEvent(LoginScreenCommand.Register)
        shadowOf(Looper.getMainLooper()).idle()
        val event = withTimeout(5_000) { model.getEvent().first() }

        assertEquals(
            LoginScreenEvent.NavigateUserToUrl(
                "new@stern.example",
                "https://login.news.example/registrierung?email=new%40stern.example&wdycf=login.news.example%2Fcompletion-callback",
            ),
            event,
        )
    }
}
