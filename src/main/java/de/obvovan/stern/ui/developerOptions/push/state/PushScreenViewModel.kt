/*
 * Exposes push debug state for a developer screen: a one-shot flow fetches the FCM token and
 * install id, then combines them with a local enabled flag, so every flag change yields a new
 * state. Toggling calls the subscription use case first and updates the flag only after it
 * returns, so a failed call leaves the shown state unchanged. Messages pass straight to the app
 * message handler.
 */
package de.obvovan.stern.ui.developerOptions.push.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.common.AppMessageHandler
import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.functionality.developerOptions.service.push.GetFcmTokenUseCase
import de.obvovan.stern.functionality.developerOptions.service.push.GetFirebaseInstallIdUseCase
import de.obvovan.stern.functionality.developerOptions.service.push.PushTopicSubscriptionUseCase
import de.obvovan.stern.ui.developerOptions.push.PushDisabled
import de.obvovan.stern.ui.developerOptions.push.PushEnabled

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class PushScreenViewModel @Inject constructor(
    private val getFcmTokenUseCase: GetFcmTokenUseCase,
    private val getFirebaseInstallIdUseCase: GetFirebaseInstallIdUseCase,
    private val pushTopicSubscriptionUseCase: PushTopicSubscriptionUseCase,
    private val appMessageHandler: AppMessageHandler,
) : ViewModel() {
    /**
     * Changed only after a successful subscription call; it starts false, so the combined state
     * begins with PushDisabled.
     */
    private val pushEnabled = MutableStateFlow(false)

    /**
     * stateIn shows a default PushScreenState with empty ids until the fetch emits.
     * WhileSubscribed stops the upstream once no collector remains, so a later subscriber runs the
     * fetch again.
     */
    val screenState: StateFlow<PushScreenState> = flow {
        // A failed fetch (e.g. no Firebase backend) or a null result becomes an empty string, so the
        // state never holds null and a failure does not end the app.
        val token = runCatching { getFcmTokenUseCase() }.getOrNull() ?: ""
        val installId = runCatching { getFirebaseInstallIdUseCase() }.getOrNull() ?: ""
        emit(PushScreenState(fcmToken = token, firebaseInstallId = installId))
    }.combine(pushEnabled) { state, enabled ->
        state.copy(pushState = if (enabled) PushEnabled else PushDisabled)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), PushScreenState())

    fun onEnablePushChanged(isEnabled: Boolean) {
        viewModelScope.launch {
            try {
                // The flag is set after this call, so if the call throws, the toggle keeps its
                // prior value.
                pushTopicSubscriptionUseCase.enableAutoSubscribeToDefaultTopic(isEnabled)
                pushEnabled.value = isEnabled
            } catch (ce: CancellationException) {
                // cancellation ends the attempt without logging
            } catch (e: Exception) {
                OneLogger.logger?.d(null, "Failed to manage topic subscription: $e", false)
            }
        }
    }

    fun showMessage(message: String) {
        appMessageHandler.postMessage(MessageInfo(messageText = message))
    }
}
