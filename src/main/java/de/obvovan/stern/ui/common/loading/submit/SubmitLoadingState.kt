package de.obvovan.stern.ui.common.loading.submit

import androidx.compose.runtime.internal.StabilityInferred
import de.obvovan.stern.utils.loading.ErrorReason

/**
 * Wrapper for a UI state of an action that is triggered by user interaction and can succeed or fail.
 *
 * The expected usage is as follows:
 * 1. The initial state is [Idle].
 * 2. When the user triggers the action, the state should change to [Loading].
 * 3. Then, the state should be either [Success] or [Error].
 * 4. If the user triggers the action again, the state should change to [Loading] again.
 */
sealed interface SubmitLoadingState<out T> {

    /**
     * Also what EmptySuccess maps to, so Idle can follow a finished submit as well as come before
     * the first one.
     */
    @StabilityInferred(parameters = 1)
    data object Idle : SubmitLoadingState<Nothing>

    @StabilityInferred(parameters = 1)
    data object Loading : SubmitLoadingState<Nothing>

    /**
     * Carries only the reason. Held as a SubmitLoadingState, as in these flows, an instance is
     * boxed.
     */
    @JvmInline
    value class Error(val reason: ErrorReason) : SubmitLoadingState<Nothing>

    /**
     * Submit successful. Contains the successfully loaded data [data].
     *
     * If no data is available, [Idle] should be used instead.
     */
    @StabilityInferred(parameters = 1)
    data class Success<T>(val data: T) : SubmitLoadingState<T>
}
