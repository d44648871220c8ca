/*
 * Models the reset screen as a sealed set of states: a Loading placeholder, Idle, a Data snapshot
 * of the form inputs and flags, or an Error carrying its reason.
 */
package de.obvovan.stern.ui.login.resetDpv.state

import de.obvovan.stern.functionality.user.data.PasswordCriteria
import de.obvovan.stern.utils.loading.ErrorReason

sealed interface ResetDpvScreenState {
    data object Loading : ResetDpvScreenState

    data object Idle : ResetDpvScreenState

    data class Data(
        val password: String,
        val confirmPassword: String,
        val isPasswordValid: Boolean,
        val isLoginAttemptCompleted: Boolean,
        val passwordComplianceViolations: List<PasswordCriteria>? = null,
        val isLoading: Boolean,
    ) : ResetDpvScreenState

    data class Error(val error: ErrorReason) : ResetDpvScreenState
}

/**
 * True only for the Loading object, not for a Data state whose isLoading flag is set.
 */
internal fun ResetDpvScreenState.isRefreshing() = this == ResetDpvScreenState.Loading
