/*
 * Drives the login screen: typed username, password and visibility flags live in state flows, and
 * changing the username restarts a login-type lookup that only runs when DoLogin emits a trigger.
 * The lookup result, login progress, stored user info and login state are combined into uiState,
 * which also emits one-time messages on errorMessage as a side effect. Navigation requests go
 * through a buffered channel exposed by getEvent. DoLogin checks the email, then either starts the
 * type lookup or signs in with credentials and fetches user info; a DPV type result opens an
 * external URL instead.
 */
package de.obvovan.stern.ui.login.state

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.common.LoginContentData
import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase
import de.obvovan.stern.functionality.user.data.FetchUserInfoUseCase
import de.obvovan.stern.functionality.user.data.GetEmailValidityUseCase
import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.functionality.user.data.GetUserTypeInfoUseCase
import de.obvovan.stern.functionality.user.data.LoginWithCredentialsUseCase
import de.obvovan.stern.functionality.user.data.LogoutUseCase
import de.obvovan.stern.functionality.user.entities.LoginState
import de.obvovan.stern.functionality.user.entities.LoginType
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.functionality.user.entities.UserTypeInfo
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.extensions.encode
import de.obvovan.stern.ui.common.getMessageForErrorReason
import de.obvovan.stern.utils.loading.ErrorReason
import de.obvovan.stern.utils.loading.LoadingEvent
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel
@Inject
constructor(
    getRemoteConfigUseCase: GetRemoteConfigUseCase,
    getUserInfoUseCase: GetUserInfoUseCase,
    loginStateUseCase: GetLoginStateUseCase,
    private val getUserTypeInfoUseCase: GetUserTypeInfoUseCase,
    private val loginWithCredentialsUseCase: LoginWithCredentialsUseCase,
    private val fetchUserInfoUseCase: FetchUserInfoUseCase,
    private val getEmailValidityUseCase: GetEmailValidityUseCase,
    private val logoutUseCase: LogoutUseCase
) : ViewModel() {

    // Holds the username exactly as typed; uiState trims it, but email validation, login and URL
    // building read this untrimmed value.
    private val usernameFlow = MutableStateFlow("")
    private val passwordFlow = MutableStateFlow("")
    private val passwordVisibleFlow = MutableStateFlow(false)

    // Stays null until the first login attempt; loginUser writes every event it collects here, and
    // Loading makes uiState show the spinner.
    private val loginResultFlow = MutableStateFlow<LoadingEvent<*>?>(null)

    // Events wait in the buffer while nothing collects, and receiveAsFlow hands each event to only
    // one collector.
    private val eventChannel = Channel<LoginScreenEvent>(Channel.BUFFERED)

    private val events = eventChannel.receiveAsFlow()

    // Until a subscriber collects this, value is the placeholder with empty strings, so Register
    // and reset-password URLs built from it would start from an empty string.
    val loginContentInfo: StateFlow<LoginContentData> =
        getRemoteConfigUseCase()
            .map { config ->
                LoginContentData(
                    config.registerHeadline,
                    config.registerUrl,
                    config.resetPasswordButtonName,
                    config.resetPasswordBaseUrl
                )
            }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                LoginContentData("", "", "", "")
            )

    // Has no replay, so messages emitted while no one collects errorMessage are dropped.
    private val messageFlow = MutableSharedFlow<MessageInfo>()
    // Identity of the last lookup result seen by the uiState combine block, which uses it to
    // report each result's message once.
    private var lastReportedTypeResult: LoadingEvent<*>? = null
    val errorMessage: SharedFlow<MessageInfo> = messageFlow.asSharedFlow()
    // Has no replay, so a trigger emitted while loginTypeResult is not collected is lost.
    private val loginTypeTrigger = MutableSharedFlow<String>()
    // Each username change clears the password and restarts from EmptySuccess, so a lookup result
    // for an older username never outlives an edit; the lookup itself waits for a trigger.
    private val loginTypeResult =
        usernameFlow
            .transformLatest<String, LoadingEvent<*>> { _ ->
                passwordFlow.value = ""
                // The inner transformLatest cancels a lookup still running when DoLogin sends a
                // newer trigger.
                emitAll(
                    loginTypeTrigger
                        .transformLatest { emitAll(getUserTypeInfoUseCase(it)) }
                        .onStart { emit(LoadingEvent.EmptySuccess) }
                        .onEach {
                            // Only a successful lookup carrying UserTypeInfo can lead to
                            // navigation; errors and loading states pass through untouched.
                            val userInfo = (it as? LoadingEvent.Success<*>)?.data as? UserTypeInfo
                            if (userInfo?.loginType == LoginType.DPV) {
                                // Sending suspends this collector until the channel takes the
                                // event; a null url falls back to the register URL in
                                // navigateToLogin.
                                navigateToLogin(userInfo?.url)
                            }
                        }
                )
            }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                LoadingEvent.EmptySuccess
            )

    // The vararg combine hands values over as an array, so the indices below must match the order
    // of these seven flows.
    val uiState: StateFlow<LoginScreenState> =
        combine(
            loginTypeResult,
            loginResultFlow,
            usernameFlow,
            passwordFlow,
            getUserInfoUseCase(),
            loginStateUseCase(),
            passwordVisibleFlow
        ) { flows ->
            val typeResult = flows.getOrNull(0) as? LoadingEvent<*>
            val loginResult = flows.getOrNull(1) as? LoadingEvent<*>
            val username = (flows.getOrNull(2) as? String)?.trim().orEmpty()
            val password = flows.getOrNull(3) as? String? ?: ""
            val userInfo = flows.getOrNull(4) as? UserInfo
            val loginState = flows.getOrNull(5) as? LoginState
            val isPasswordVisible = flows.getOrNull(6) as? Boolean ?: false
            // A LoggedIn state whose login type is Unknown still shows the login form.
            val isLoggedIn =
                loginState is LoginState.LoggedIn &&
                    loginState.userInfo.loginType != LoginType.Unknown
            // Returning here skips the bookkeeping below, so lastReportedTypeResult keeps its old
            // value while the user is logged in.
            if (isLoggedIn) {
                // Prefers the stored user name and falls back to the typed one when that name is
                // null or blank.
                return@combine LoginScreenState.LoggedIn(
                    username = userInfo?.userName?.takeIf { it.isNotBlank() } ?: username,
                    isLoading = loginResult is LoadingEvent.Loading
                )
            }
            val userTypeInfo = (typeResult as? LoadingEvent.Success<*>)?.data as? UserTypeInfo

            // A lookup result's message is emitted once, not again when other inputs change.
            val isNewTypeResult = typeResult !== lastReportedTypeResult
            lastReportedTypeResult = typeResult
            // Error uses the reason's message when there is one; Success reports only Unknown or
            // None types, since a DPV result is handled by navigation.
            if (isNewTypeResult) when (typeResult) {
                is LoadingEvent.Error -> {
                    typeResult.reason.getMessageForErrorReason()?.let {
                        // emit runs inside the suspending combine transform, so uiState pauses
                        // until all message subscribers have received it.
                        messageFlow.emit(it)
                    }
                }
                is LoadingEvent.Success -> {
                    when (userTypeInfo?.loginType) {
                        LoginType.Unknown -> {
                            messageFlow.emit(
                                MessageInfo(message = R.string.sign_in_unknown_method_error)
                            )
                        }
                        LoginType.None -> {
                            messageFlow.emit(MessageInfo(message = R.string.sign_in_unknown_error))
                        }
                        else -> {}
                    }
                }
                else -> {}
            }

            // Shows the spinner while either the type lookup or the credential login is loading.
            LoginScreenState.Content(
                isPasswordVisible = isPasswordVisible,
                url = userTypeInfo?.url,
                isLoggedIn = false,
                username = username.trim(),
                password = password,
                isLoading =
                    loginResult is LoadingEvent.Loading || typeResult is LoadingEvent.Loading
            )
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(1000), LoginScreenState.Idle)

    fun onEvent(event: LoginScreenCommand) {
        when (event) {
            is LoginScreenCommand.OnToastMessageClicked -> {
                viewModelScope.launch {
                    messageFlow.emit(MessageInfo(message = R.string.general_error_no_internet_connection))
                }
            }
            is LoginScreenCommand.DoLogin -> {
                viewModelScope.launch {
                    // An invalid email stops here with a message, before any lookup or login
                    // starts.
                    if (!getEmailValidityUseCase(usernameFlow.value)) {
                        messageFlow.emit(MessageInfo(message = R.string.sign_in_email_validation_error))
                        return@launch
                    }

                    // The lookup result counts only when it is a Success holding UserTypeInfo; the
                    // value is only current while uiState is collected, since loginTypeResult
                    // shares WhileSubscribed. First tap triggers the lookup; a later tap with a
                    // non-DPV type signs in, and DPV does nothing here because the lookup already
                    // navigated.
                    val loginType =
                        (loginTypeResult.value as? LoadingEvent.Success<*>)?.data as? UserTypeInfo
                    // emit trigger to update screen state
                    if (loginType?.loginType == null) {
                        loginTypeTrigger.emit(usernameFlow.value)
                    } else if (loginType.loginType != LoginType.DPV) {
                        loginUser(
                            username = usernameFlow.value,
                            password = passwordFlow.value
                        )
                    }
                }
            }

            is LoginScreenCommand.Logout -> {
                viewModelScope.launch {
                    // Clearing the username afterwards also resets the lookup to EmptySuccess
                    // through loginTypeResult.
                    logoutUseCase()
                    usernameFlow.value = ""
                    passwordFlow.value = ""
                    messageFlow.emit(MessageInfo(message = R.string.sign_out_success_message))
                }
            }
            LoginScreenCommand.Register -> {
                // The URL is built right away, so it carries the username at the moment of the
                // tap.
                val registrationUrl = buildRegisterUrl(loginContentInfo.value.registerUrl)
                viewModelScope.launch {
                    eventChannel.send(
                        LoginScreenEvent.NavigateUserToUrl(usernameFlow.value, registrationUrl)
                    )
                }
            }
            LoginScreenCommand.TogglePasswordVisibility -> {
                // Reads and writes happen in two steps, so two toggles at the same moment could
                // leave the flag unchanged.
                passwordVisibleFlow.value = !passwordVisibleFlow.value
            }
            is LoginScreenCommand.NavigateToResetPassword -> {
                // Uses the same query building as registration, with the reset-password base URL.
                val resetPasswordUrl = buildRegisterUrl(loginContentInfo.value.resetPasswordUrl)
                viewModelScope.launch {
                    eventChannel.send(
                        LoginScreenEvent.NavigateUserToUrl(usernameFlow.value, resetPasswordUrl)
                    )
                }
            }
        }
    }

    fun onPasswordChanged(value: String) {
        // Writing the username elsewhere also clears this value, so set the username before the
        // password.
        passwordFlow.value = value
    }

    fun onUsernameChanged(value: String) {
        usernameFlow.value = value
    }

    // Returns the single shared flow, so several collectors split the events between them.
    fun getEvent(): Flow<LoginScreenEvent> {
        return events
    }

    private suspend fun navigateToLogin(url: String?) {
        // The username is passed on only when it is a valid email, otherwise an empty string is
        // sent.
        val email = usernameFlow.value.let { if (getEmailValidityUseCase(it)) it else "" }
        eventChannel.send(
            LoginScreenEvent.NavigateUserToUrl(
                email,
                url ?: loginContentInfo.value.registerUrl
            )
        )
    }

    // Suspends its caller until the first success or until the login flow ends, with messages and
    // state updated on each event.
    private suspend fun loginUser(username: String, password: String) {
        loginWithCredentialsUseCase(username, password)
            .transformLatest { result ->
                when (result) {
                    is LoadingEvent.Success -> {
                        // Every user-info result after a successful login is turned into a
                        // success that keeps the login result's reason and loading flag; the
                        // fetch's own Loading is skipped, so the fetch runs to its result.
                        emitAll(fetchUserInfoUseCase().filter { it !is LoadingEvent.Loading }.map { LoadingEvent.Success(Unit, result.reason, result.isLoading) })
                    }
                    else -> emit(result)
                }
            }
            // Runs up to and including the first success, which sends GoBack.
            .transformWhile { emit(it); it !is LoadingEvent.Success<*> }
            .collectLatest {
                // Wrong credentials get their own message; every other error reason shows the
                // generic sign-in error.
                when (it) {
                    is LoadingEvent.Error -> {
                        when (it.reason) {
                            is ErrorReason.UnauthorizedCredentialsError ->
                                messageFlow.emit(
                                    MessageInfo(
                                        message = R.string.sigin_in_wrong_password_error
                                    )
                                )
                            else ->
                                messageFlow.emit(
                                    MessageInfo(
                                        message = R.string.sign_in_unknown_error
                                    )
                                )
                        }
                    }
                    is LoadingEvent.Success -> {
                        OneLogger.logger?.d(null, "User is updated")
                        // GoBack is sent only after the user-info fetch has produced a non-loading
                        // result.
                        eventChannel.send(LoginScreenEvent.GoBack)
                    }
                    else -> {}
                }
                // Written after the messages and navigation, so the screen's loading flag changes
                // last for each event.
                loginResultFlow.value = it
            }
    }

    // Appends an encoded email and an encoded wdycf value made of the URL's host plus
    // /completion-callback; for a url with host example.org, wdycf starts as
    // example.org/completion-callback before encoding. If Uri.parse finds no host, the template
    // writes the text null in its place.
    fun buildRegisterUrl(url: String): String {
        val uri = Uri.parse(url)
        val wdycf = "${uri?.host}/completion-callback"
        return "$url?email=${usernameFlow.value.encode()}&wdycf=${wdycf.encode()}"
    }
}
