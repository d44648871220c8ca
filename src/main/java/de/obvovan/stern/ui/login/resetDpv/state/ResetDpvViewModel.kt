/*
 * Holds the password reset form and submits it. Three mutable flows (password, confirmation and
 * the last loading event) are combined into a Data state, exposed through stateIn with Loading as
 * the value before the first combination. The screen writes input through the two change handlers.
 * migrateFinishUser validates that input, then collects the migration use case, posting a message
 * for each error and storing every event so that the combined state tracks loading and completion.
 */
package de.obvovan.stern.ui.login.resetDpv.state

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.stern.functionality.common.AppMessageHandler
import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.functionality.user.data.DpvFinishMigrationUseCase
import de.obvovan.stern.functionality.user.data.GetPasswordValidityUseCase
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.login.destinations.ResetDPVScreenDestination
import de.obvovan.stern.ui.login.resetDpv.ResetDpvNavArgs
import de.obvovan.stern.utils.loading.ErrorReason
import de.obvovan.stern.utils.loading.LoadingEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ResetDpvViewModel @Inject constructor(
    private val dpvFinishMigrationUseCase: DpvFinishMigrationUseCase,
    private val appMessageHandler: AppMessageHandler,
    private val getPasswordValidityUseCase: GetPasswordValidityUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Supplies the transaction token sent with the migration request.
     */
    private val navArgs: ResetDpvNavArgs = ResetDPVScreenDestination.argsFrom(savedStateHandle)
    private val password: MutableStateFlow<String> = MutableStateFlow("")
    private val confirmPassword: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Null until a submission emits; the combine reads it to derive isLoading and
     * isLoginAttemptCompleted.
     */
    private val loadingEvent: MutableStateFlow<LoadingEvent<*>?> = MutableStateFlow(null)

    val screenState: StateFlow<ResetDpvScreenState> =
        combine(password, confirmPassword, loadingEvent) { newPassword, newConfirmPassword, newEvent ->
            val isPasswordValid = getPasswordValidityUseCase(newPassword) && newPassword == newConfirmPassword
            val isLoading = newEvent is LoadingEvent.Loading
            // Stays true after Success or Error until a later Loading event replaces it; the
            // initial null counts as not completed.
            val isLoginAttemptCompleted = newEvent is LoadingEvent.Success || newEvent is LoadingEvent.Error
            // Recomputed on every change to any of the three flows, so the listed violations
            // follow the current password regardless of the confirmation field.
            val violatedCriteria = getPasswordValidityUseCase.checkPasswordCriteria(newPassword)
            ResetDpvScreenState.Data(
                password = newPassword,
                confirmPassword = newConfirmPassword,
                isPasswordValid = isPasswordValid,
                isLoginAttemptCompleted = isLoginAttemptCompleted,
                passwordComplianceViolations = violatedCriteria,
                isLoading = isLoading,
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            initialValue = ResetDpvScreenState.Loading
        )

    fun migrateFinishUser() {

        // Mismatch is checked first, so when the fields differ and the password is also invalid,
        // only the mismatch message is posted. The validity check reads confirmPassword, which
        // equals password at that point.
        val passwordErrorMessage = when {
            password.value != confirmPassword.value -> R.string.new_password_not_matched
            !getPasswordValidityUseCase(confirmPassword.value) -> R.string.new_password_invalid
            else -> null
        }

        if (passwordErrorMessage != null)
            MessageInfo(message = passwordErrorMessage).let { appMessageHandler.postMessage(it) }
        else
            viewModelScope.launch {
                // With no transaction token, the launch ends without a request, a message or a
                // state change.
                navArgs.transactionToken?.let {
                    dpvFinishMigrationUseCase(
                        password = password.value,
                        transactionId = it,
                    ).collect { change ->
                        when (change) {
                            is LoadingEvent.Error -> {
                                // Network failures and unspecified errors get their own messages,
                                // the latter showing the reason's errorMessage text; any other
                                // reason falls back to a generic message.
                                when (val reason = change.reason) {
                                    is ErrorReason.NetworkConnection -> {
                                        MessageInfo(message = R.string.general_error_no_internet_connection).let {
                                            appMessageHandler.postMessage(it)
                                        }
                                    }

                                    is ErrorReason.Unspecified -> {
                                        MessageInfo(messageText = reason.errorMessage).let {
                                            appMessageHandler.postMessage(it)
                                        }
                                    }

                                    else -> {
                                        MessageInfo(message = R.string.general_error_unknown).let {
                                            appMessageHandler.postMessage(it)
                                        }
                                    }
                                }
                            }

                            else -> {}
                        }
                        // Every event is assigned here, after any error message is posted, so an
                        // Error also sets isLoginAttemptCompleted in the combined state.
                        loadingEvent.value = change
                    }
                }
            }
    }

    fun onConfirmPasswordChanged(value: String) {
        confirmPassword.value = value
    }

    fun onPasswordChanged(value: String) {
        password.value = value
    }
}
